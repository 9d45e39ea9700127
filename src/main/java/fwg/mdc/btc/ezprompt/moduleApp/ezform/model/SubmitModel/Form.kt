/*
 * Holds a form's identifying codes, English and Thai names, site and step, with strings defaulting
 * to empty and step to zero.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.SubmitModel

import java.io.Serializable

data class Form(
    var clientCode: String? = "",
    var formCode: String? = "",
    var formTemplateCode: String? = "",
    var nameEN: String? = "",
    var nameTH: String? = "",
    var projectCode: String? = "",
    var site: String? = "",
    var step: Int = 0
):Serializable
