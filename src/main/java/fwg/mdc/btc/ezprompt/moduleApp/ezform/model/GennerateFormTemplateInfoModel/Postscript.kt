/*
 * Immutable postscript entry with a code, English and Thai names and descriptions, and an integer
 * order.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.GennerateFormTemplateInfoModel

import java.io.Serializable

data class Postscript (
    val code: String,
    val descriptionEN: String,
    val descriptionTH: String,
    val nameEN: String,
    val nameTH: String,
    val order: Int
) : Serializable
