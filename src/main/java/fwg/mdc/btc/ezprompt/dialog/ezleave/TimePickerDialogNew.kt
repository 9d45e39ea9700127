/*
 * Every change the user makes in the picker arrives in onTimeChanged. There it becomes minutes
 * since midnight, and if it falls outside the allowed range the picker is moved to the nearest
 * bound.
 */
package fwg.mdc.btc.ezprompt.dialog.ezleave

import android.app.TimePickerDialog
import android.content.Context
import android.widget.TimePicker

// A TimePickerDialog whose time is kept between setMin and setMax (in minutes of the day).
class TimePickerDialogNew(context: Context, listener: OnTimeSetListener, hourOfDay: Int, minute: Int, is24HourView: Boolean) :
    TimePickerDialog(context, listener, hourOfDay, minute, is24HourView) {

    private var minTime = 0
    /**
     * The default range is the whole day, 0 to 1439 minutes.
     */
    private var maxTime = 23 * 60 + 59

    fun setMin(hour: Int, minute: Int) {
        minTime = hour * 60 + minute
    }

    fun setMax(hour: Int, minute: Int) {
        maxTime = hour * 60 + minute
    }

    override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int) {
        val time = hourOfDay * 60 + minute
        // maxOf keeps coerceIn from throwing when the max is set below the min. For example, with
        // a min of 540 and a max of 480 the range collapses to 540. With a max of 1020, a pick of
        // 18:30 (1110) is clamped to 1020.
        val clamped = time.coerceIn(minTime, maxOf(minTime, maxTime))
        if (clamped != time) {
            // Splits the clamped minutes back into parts; for example, 1020 gives hour 17, minute
            // 0.
            view.hour = clamped / 60
            view.minute = clamped % 60
        }
    }
}
