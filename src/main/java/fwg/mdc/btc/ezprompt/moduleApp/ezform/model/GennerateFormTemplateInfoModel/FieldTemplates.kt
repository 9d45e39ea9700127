/*
 * Pairs a parent field template with its Child entries; childs starts empty when omitted.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.GennerateFormTemplateInfoModel

import java.io.Serializable

data class FieldTemplates(
    val childs: ArrayList<Child> = arrayListOf(),
    val fieldTemplate: FieldTemplate,

) : Serializable {

}
