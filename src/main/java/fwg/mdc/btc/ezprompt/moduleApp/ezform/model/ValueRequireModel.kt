/*
 * Serializable field record: fieldCode and isrequire are fixed, while parentFieldCode and value
 * can be reassigned.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model

import java.io.Serializable

data class ValueRequireModel(
    val fieldCode:String,
    var parentFieldCode:String,
    val isrequire:Boolean,
    var value:String
): Serializable
