/*
 * Private string constants that name argument keys for the calendar schedule detail screen.
 */
package fwg.mdc.btc.ezprompt.screen.timeCalendarWorkSchedule

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
private const val POSITONCLICK = "POSITONCLICK"
