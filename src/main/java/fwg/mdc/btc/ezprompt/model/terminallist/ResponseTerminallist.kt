/*
 * Pairs a Head with a Body; both default to null, so callers must null-check before use.
 */
package fwg.mdc.btc.ezprompt.model.terminallist

data class ResponseTerminallist(
    val head: Head? = null,
    val body: Body? = null
)
