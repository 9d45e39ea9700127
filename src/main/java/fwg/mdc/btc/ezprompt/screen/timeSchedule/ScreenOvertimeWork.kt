package fwg.mdc.btc.ezprompt.screen.timeSchedule

/**
 * Each screen file keeps its own private copy of these keys.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
