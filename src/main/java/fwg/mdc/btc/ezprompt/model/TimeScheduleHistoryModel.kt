/*
 * Holds a date and two OT strings, all mutable, nullable and defaulting to null.
 */
package fwg.mdc.btc.ezprompt.model

data class TimeScheduleHistoryModel (
    var date: String? = null,
    var OT_Duration: String? = null,
    var OT_Hours: String? = null
    )
