/*
 * Carries the response status text, method, model and error fields as nullable strings, each null
 * when omitted.
 */
package fwg.mdc.btc.ezprompt.model.terminallist

data class Head(
    val errordesc: String? = null,
    val method: String? = null,
    val errorflag: String? = null,
    val model: String? = null,
    val errorcode: String? = null
)
