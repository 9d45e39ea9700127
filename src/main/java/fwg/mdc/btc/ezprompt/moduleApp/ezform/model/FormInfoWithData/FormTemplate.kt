/*
 * Holds a form template's codes, type, site and template text with Thai and English names; being
 * Serializable lets it sit inside FormInfoWithDataModel.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.FormInfoWithData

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
    val template: String
): Serializable
