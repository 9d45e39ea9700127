/*
 * Pairs an ID with a year's display and request strings.
 */
package fwg.mdc.btc.ezprompt.data

class LeaveYearInfo {
    var id: Int = 0
    var yearShow: String? = null
    var yearRequest: String? = null
}
