/*
 * Holds one field's code and nullable value, plus an optional parent field code.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.SubmitModel

import java.io.Serializable

data class FormField (
    val fieldCode: String,
    val parentFieldCode: String?,
    var value: String?
): Serializable
