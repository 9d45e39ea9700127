/*
 * Immutable record of a form template's codes, type fields, English and Thai names, template
 * string and integer approveStep.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.GennerateFormTemplateInfoModel

import java.io.Serializable

data class FormTemplate(
    val clientCode: String,
    val description: String,
    val formTemplateCode: String,
    val formType: String,
    val formUsedType: String,
    val nameEN: String,
    val nameTH: String,
    val projectCode: String,
    val site: String,
    val template: String,
    val approveStep : Int
) : Serializable
