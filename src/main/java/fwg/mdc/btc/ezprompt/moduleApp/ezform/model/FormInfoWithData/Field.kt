/*
 * Immutable, serializable field entry pairing a fieldCode and its parentFieldCode with a non-null
 * string value.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.FormInfoWithData

import java.io.Serializable

data class Field(
    val fieldCode: String,
    val parentFieldCode: String,
    val value: String
    ): Serializable
