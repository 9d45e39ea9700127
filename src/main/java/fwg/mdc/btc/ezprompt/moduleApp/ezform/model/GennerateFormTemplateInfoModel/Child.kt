/*
 * Holds one nested field template as an entry in a parent's child list.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.GennerateFormTemplateInfoModel

import java.io.Serializable

data class Child(
    val fieldTemplate: FieldTemplate
):Serializable
