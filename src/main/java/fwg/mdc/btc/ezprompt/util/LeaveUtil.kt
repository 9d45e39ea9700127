/*
 * Holds a single constant, the log tag "LeaveUtil".
 */
package fwg.mdc.btc.ezprompt.util

object LeaveUtil {
    const val TAG = "LeaveUtil"
}
