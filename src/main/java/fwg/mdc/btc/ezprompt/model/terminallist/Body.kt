/*
 * Holds a user id and its terminal list; either may be absent and then defaults to null.
 */
package fwg.mdc.btc.ezprompt.model.terminallist

data class Body(
    val userid: String? = null,
    val terminallist: List<TerminallistItem>? = null
)
