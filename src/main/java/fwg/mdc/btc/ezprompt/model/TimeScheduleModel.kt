/*
 * Holds date, shift and in/out time strings, all defaulting to null, so a no-argument constructor
 * also exists.
 */
package fwg.mdc.btc.ezprompt.model

data class TimeScheduleModel (
    var date: String? = null,
    var shift: String? = null,
    var timeIN: String? = null,
    var timeOut: String? = null)
