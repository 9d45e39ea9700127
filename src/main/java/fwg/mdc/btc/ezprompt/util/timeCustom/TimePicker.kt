package fwg.mdc.btc.ezprompt.util.timeCustom

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.NumberPicker
import fwg.mdc.btc.ezprompt.R
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * A view for selecting the time of day (hours, minutes and seconds), in either
 * 24 hour or AM/PM mode. Hour, minute and second are controlled by vertical
 * spinners, AM/PM by a button.
 */
class TimePicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * The callback interface used to indicate the time has been adjusted.
     */
    interface OnTimeChangedListener {
        /**
         * @param view The view associated with this listener.
         * @param hourOfDay The current hour.
         * @param minute The current minute.
         * @param seconds The current seconds.
         */
        fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int, seconds: Int)
    }

    // state
    private var mCurrentHour = 0
    private var mCurrentMinute = 0
    private var mCurrentSeconds = 0

    // callbacks
    private var mOnTimeChangedListener: OnTimeChangedListener? = null

    private var mIs24HourView: Boolean? = false

    // ui components
    private val mHourPicker: NumberPicker
    private val mMinutePicker: NumberPicker
    private val mSecondPicker: NumberPicker
    private val mAmPmButton: Button

    // AM/PM is selected with a button, so the selection is tracked
    // separately here.
    private var mIsAm = false
    private val mAmText: String
    private val mPmText: String

    /**
     * A no-op callback used in the constructor to avoid null checks
     * later in the code.
     */
    private object  NO_OP_CHANGE_LISTENER: OnTimeChangedListener {
        override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int, seconds: Int) {}
    }

    /**
     * The current hour in the range (0-23).
     */
    var currentHour: Int?
        get() = mCurrentHour
        set(currentHour) {
            mCurrentHour = currentHour!!
            updateHourDisplay()
        }

    /**
     * @return true if this is in 24 hour view else false.
     */
    fun is24HourView(): Boolean {
        return mIs24HourView!!
    }

    /**
     * Set whether in 24 hour or AM/PM mode.
     *
     * @param is24HourView True = 24 hour mode. False = AM/PM.
     */
    fun setIs24HourView(is24HourView: Boolean?) {
        // Ranges are changed before the display is updated so the new hour value fits the wheel's
        // range.
        if (mIs24HourView != is24HourView) {
            mIs24HourView = is24HourView
            // Configure spinner range
            configurePickerRanges()
            updateHourDisplay()
        }
    }

    /**
     * The current minute (0-59).
     */
    var currentMinute: Int?
        get() = mCurrentMinute
        set(currentMinute) {
            mCurrentMinute = currentMinute!!
            updateMinuteDisplay()
        }

    /**
     * The current second (0-59).
     */
    val currentSeconds: Int?
        get() = mCurrentSeconds

    /**
     * Set the current second (0-59).
     */
    fun setCurrentSecond(currentSecond: Int?) {
        mCurrentSeconds = currentSecond!!
        updateSecondsDisplay()
    }

    /**
     * The child pickers and button are kept in the same enabled state as this view.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        mMinutePicker.isEnabled = enabled
        mSecondPicker.isEnabled = enabled
        mHourPicker.isEnabled = enabled
        mAmPmButton.isEnabled = enabled
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return SavedState(superState!!, mCurrentHour, mCurrentMinute, mCurrentSeconds)
    }

    /**
     * Used to save / restore state of time picker
     */
    private class SavedState : View.BaseSavedState {
        val hour: Int
        val minute: Int
        val seconds: Int

        /**
         * Constructor called from [TimePicker.onSaveInstanceState]
         */
        constructor(superState: Parcelable, hour: Int, minute: Int, seconds: Int) : super(superState) {
            this.hour = hour
            this.minute = minute
            this.seconds = seconds
        }

        /**
         * Constructor called from [.CREATOR]
         */
        private constructor(`in`: Parcel) : super(`in`) {
            // Fields must be read in the same order writeToParcel writes them: hour, minute, then seconds.
            hour = `in`.readInt()
            minute = `in`.readInt()
            seconds = `in`.readInt()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(hour)
            dest.writeInt(minute)
            dest.writeInt(seconds)
        }


        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    override fun onRestoreInstanceState(state: Parcelable) {
        val ss = state as SavedState
        super.onRestoreInstanceState(ss.superState)
        currentHour = ss.hour
        currentMinute = ss.minute
        setCurrentSecond(ss.seconds)
    }

    /**
     * Set the callback that indicates the time has been adjusted by the user.
     *
     * @param onTimeChangedListener the callback, should not be null.
     */
    fun setOnTimeChangedListener(onTimeChangedListener: OnTimeChangedListener) {
        mOnTimeChangedListener = onTimeChangedListener
    }

    /**
     * The hour picker's baseline is used so this view lines up with text in baseline-aligned
     * layouts.
     */
    override fun getBaseline(): Int {
        return mHourPicker.baseline
    }

    private fun updateHourDisplay() {
        var currentHour = mCurrentHour
        if (!mIs24HourView!!) {
            // convert [0,23] ordinal to wall clock display
            if (currentHour > 12) currentHour -= 12 else if (currentHour == 0) currentHour = 12
        }
        mHourPicker.value = currentHour
        // AM/PM is always taken from the 0 to 23 hour, whatever the wheel shows.
        mIsAm = mCurrentHour < 12
        mAmPmButton.text = (if (mIsAm) mAmText else mPmText)
        onTimeChanged()
    }

    /**
     * Configure picker according to AM/PM mode.
     */
    private fun configurePickerRanges() {
        if (mIs24HourView!!) {
            mHourPicker.minValue = 0
            mHourPicker.maxValue = 23
            mHourPicker.setFormatter(TWO_DIGIT_FORMATTER)
            mAmPmButton.visibility = View.GONE
        } else {
            // In AM/PM mode the wheel holds the wall-clock hour from 1 to 12, not the 0 to 23
            // value kept in mCurrentHour.
            mHourPicker.minValue = 1
            mHourPicker.maxValue = 12
            // Without the two-digit formatter, 12-hour mode shows plain numbers such as "5".
            mHourPicker.setFormatter(null)
            mAmPmButton.visibility = View.VISIBLE
        }
    }

    private fun onTimeChanged() {
        // Never null after init, since the constructor installs the no-op listener and the setter
        // takes a non-null argument.
        mOnTimeChangedListener!!.onTimeChanged(
            this, currentHour!!,
            currentMinute!!, currentSeconds!!
        )
    }

    private fun updateMinuteDisplay() {
        mMinutePicker.value = mCurrentMinute
        mOnTimeChangedListener!!.onTimeChanged(
            this, currentHour!!,
            currentMinute!!, currentSeconds!!
        )
    }

    private fun updateSecondsDisplay() {
        mSecondPicker.value = mCurrentSeconds
        mOnTimeChangedListener!!.onTimeChanged(
            this, currentHour!!,
            currentMinute!!, currentSeconds!!
        )
    }

    companion object {
        /**
         * Example: 5 is shown as "05".
         */
        val TWO_DIGIT_FORMATTER = NumberPicker.Formatter {
            String.format("%02d", it)
        }

    }

    init {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaching to this view adds the inflated children to it directly, so findViewById below
        // can find them.
        inflater.inflate(R.layout.time_picker_widget, this, true)

        // hour
        mHourPicker = findViewById<View>(R.id.hour) as NumberPicker
        mHourPicker.setOnValueChangedListener(object : NumberPicker.OnValueChangeListener {
            override fun onValueChange(spinner: NumberPicker?, oldVal: Int, newVal: Int) {
                mCurrentHour = newVal
                if (!mIs24HourView!!) {
                    // convert wall clock display to [0,23] ordinal
                    if (mCurrentHour == 12) {
                        mCurrentHour = 0
                    }
                    // The hour is rebuilt from the AM/PM flag, so the flag must match the button
                    // before the wheel is turned.
                    if (!mIsAm) {
                        mCurrentHour += 12
                    }
                }
                onTimeChanged()
            }
        })

        // minute
        mMinutePicker = findViewById<View>(R.id.minute) as NumberPicker
        mMinutePicker.minValue = 0
        mMinutePicker.maxValue = 59
        mMinutePicker.setFormatter(TWO_DIGIT_FORMATTER)
        mMinutePicker.setOnValueChangedListener(object : NumberPicker.OnValueChangeListener {
            override fun onValueChange(spinner: NumberPicker?, oldVal: Int, newVal: Int) {
                mCurrentMinute = newVal
                onTimeChanged()
            }
        })

        // second
        mSecondPicker = findViewById<View>(R.id.seconds) as NumberPicker
        mSecondPicker.minValue = 0
        mSecondPicker.maxValue = 59
        mSecondPicker.setFormatter(TWO_DIGIT_FORMATTER)
        mSecondPicker.setOnValueChangedListener(object : NumberPicker.OnValueChangeListener {
            override fun onValueChange(spinner: NumberPicker?, oldVal: Int, newVal: Int) {
                mCurrentSeconds = newVal
                onTimeChanged()
            }
        })

        // am/pm
        mAmPmButton = findViewById<View>(R.id.amPm) as Button

        // initialize state
        configurePickerRanges()
        val calendar = Calendar.getInstance()
        // The no-op listener must be set before the hour, minute and second setters below, because
        // each of them calls the listener with a non-null assertion.
        setOnTimeChangedListener(NO_OP_CHANGE_LISTENER)
        currentHour = calendar[Calendar.HOUR_OF_DAY]
        currentMinute = calendar[Calendar.MINUTE]
        setCurrentSecond(calendar[Calendar.SECOND])
        mIsAm = mCurrentHour < 12
        val dfs = DateFormatSymbols()
        // Calendar.AM and Calendar.PM index the locale's AM/PM strings.
        mAmText = dfs.amPmStrings[Calendar.AM]
        mPmText = dfs.amPmStrings[Calendar.PM]
        // The hour update at init ran before the AM/PM strings were read, so the flag and button
        // text are set again here.
        mAmPmButton.text = (if (mIsAm) mAmText else mPmText)
        mAmPmButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(button: View) {
                requestFocus()
                // The guards keep the hour within 0 to 23. Example: 9 becomes 21 and 21 becomes 9.
                if (mIsAm) {
                    // Switching from AM to PM moves the hour forward by 12 hours.
                    if (mCurrentHour < 12) {
                        mCurrentHour += 12
                    }
                } else {
                    if (mCurrentHour >= 12) {
                        mCurrentHour -= 12
                    }
                }
                mIsAm = !mIsAm
                mAmPmButton.text = (if (mIsAm) mAmText else mPmText)
                onTimeChanged()
            }
        })
        // The superclass may have applied a disabled state from attributes before the child
        // pickers existed. Setting it again passes it on to them through setEnabled.
        if (!isEnabled) {
            isEnabled = false
        }
    }
}
