/*
 * Status half of LoginModel and the content of HeadObject: five optional strings, all null by
 * default.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model

import java.io.Serializable

data class Head (
    val errordesc: String? = null,
    val method: String? = null,
    val errorflag: String? = null,
    val model: String? = null,
    val errorcode: String? = null
): Serializable
