/*
 * Describes one terminal entry, with major and minor as nullable integers and the other fields as
 * nullable strings.
 */
package fwg.mdc.btc.ezprompt.model.terminallist

data class TerminallistItem(
    val major: Int? = null,
    val minor: Int? = null,
    val name: String? = null,
    val serialkey: String? = null,
    val deviceid: String? = null
)
