package fwg.mdc.btc.ezprompt.screen.timeRecordAttendance

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
/**
 * Private to this file, so other screens declare identical keys separately.
 */
private const val ARG_PARAM2 = "param2"
