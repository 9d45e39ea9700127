/*
 * Returns the current year as a decimal string from a default-zone Calendar.
 */
package fwg.mdc.btc.ezprompt.extension.ezleave

import android.content.Context

import java.util.Calendar

fun TimeYears(context: Context?): String {
        val calendar_: Calendar = Calendar.getInstance()
        return calendar_.get(Calendar.YEAR).toString()
}
