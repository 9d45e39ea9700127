/*
 * Groups one FormTemplate with field template, privilege and postscript lists.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.GennerateFormTemplateInfoModel

import java.io.Serializable
import java.util.ArrayList

data class GennerateFormTemplateInfoModel(
    val fieldTemplates: ArrayList<FieldTemplates> = ArrayList(),
    val formTemplate: FormTemplate,
    val privileges: ArrayList<Privilege>,
    val postscripts:ArrayList<Postscript>
) : Serializable
