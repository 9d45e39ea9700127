package fwg.mdc.btc.ezprompt.util.timeCustom

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * A dialog holding a [TimePicker] with hours, minutes and seconds; OK passes the picked time to
 * the listener, Cancel only closes it.
 */
class MyTimePickerDialog(
    context: Context,
    private val mCallback: OnTimeSetListener?,
    hourOfDay: Int,
    minute: Int,
    seconds: Int,
    is24HourView: Boolean
) : AlertDialog(context), DialogInterface.OnClickListener {

    /**
     * The callback used to indicate the user is done filling in the time.
     */
    interface OnTimeSetListener {
        fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int, seconds: Int)
    }

    private val mTimePicker = TimePicker(context)

    init {
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), this)
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), null as DialogInterface.OnClickListener?)
        mTimePicker.setIs24HourView(is24HourView)
        mTimePicker.currentHour = hourOfDay
        mTimePicker.currentMinute = minute
        mTimePicker.setCurrentSecond(seconds)
        setView(mTimePicker)
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        mTimePicker.clearFocus()
        mCallback?.onTimeSet(mTimePicker, mTimePicker.currentHour!!, mTimePicker.currentMinute!!, mTimePicker.currentSeconds!!)
    }
}
