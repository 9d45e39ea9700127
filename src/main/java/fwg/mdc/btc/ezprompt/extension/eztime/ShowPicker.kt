/*
 * Opens a time picker dialog given the current hour, minute and second, and sends the chosen time
 * as zero-padded "HH:mm" to one global callback. querySlowDatabase must register that callback
 * first. Shifts 1 and 2 deliver to it, and any other shift value delivers nothing.
 */
package fwg.mdc.btc.ezprompt.extension.eztime

import android.content.Context
import fwg.mdc.btc.ezprompt.util.timeCustom.MyTimePickerDialog
import fwg.mdc.btc.ezprompt.util.timeCustom.TimePicker
import java.util.Calendar

/**
 * Holds one listener at a time; each querySlowDatabase call replaces it.
 */
var showPicker : ((String) -> Any?)? = null

fun Context.showPickerTime(checkShift: Int) {
    val c = Calendar.getInstance()
    val mHour = c.get(Calendar.HOUR_OF_DAY)
    val mMinute = c.get(Calendar.MINUTE)
    val mSec = c.get(Calendar.SECOND)
    val mDateTimePicker = MyTimePickerDialog(this, object : MyTimePickerDialog.OnTimeSetListener {
        override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int, seconds: Int) {
            when (checkShift) {
                1 ->
                    showPicker?.let {
                        // For 9:05 this yields "09:05"; the picked seconds are ignored.
                        val h = "%02d".format(hourOfDay)
                        val m = "%02d".format(minute)
                        it("$h:$m")
                    }
                2 -> 
                    showPicker?.let {
                        val h = "%02d".format(hourOfDay)
                        val m = "%02d".format(minute)
                        it("$h:$m")
                    }
            }
        }
    }, mHour, mMinute, mSec, true)
    mDateTimePicker.show()
}

fun querySlowDatabase(callback: (result: String) -> Unit) {
    showPicker = { result ->
        callback(result)
    }
}
