/*
 * Callback contract that hands one string response to its implementer.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.listener

interface ReturnInformationListener {
    fun respond(returnresponse:String)
}
