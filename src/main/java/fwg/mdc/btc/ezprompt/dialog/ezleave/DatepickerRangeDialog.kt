/*
 * Shows a date-range picker in a DialogFragment and, when OK is pressed, reports the chosen start
 * and end dates with their labels to a listener. The selectable window and the scroll position
 * come from year and yearList. The picker's callbacks keep startDate, startLabel, endDate and
 * endLabel in step with the two text views, and the OK handler reads those four fields. year and
 * yearList are kept across re-creation through the saved-state bundle.
 */
package fwg.mdc.btc.ezprompt.dialog.ezleave

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment

import com.andrewjapar.rangedatepicker.CalendarPicker

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.data.view_absence_type.ListyearItemData
import fwg.mdc.btc.ezprompt.listener.ezleave.SimpleListListener

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@Suppress("NAME_SHADOWING", "UNREACHABLE_CODE")
class DatepickerRangeDialog(val getonRangDateTimeSelectListener: SimpleListListener.OnRangDateTimeSelectListener? = null, var year: String? = null, var yearList : ArrayList<ListyearItemData>? = null): DialogFragment() {


    private var startDate: Date? = null
    private var startLabel: String? = null
    private var endDate: Date? = null
    private var endLabel: String? = null

    /**
     * The system re-creates this dialog through the no-argument constructor; year and yearList then
     * come back from the saved state. The listener does not, so OK then does nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            year = it.getString("year")
            yearList = it.getStringArrayList("yearList")?.mapTo(ArrayList()) { y -> ListyearItemData(y) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("year", year)
        // Each list item is stored only as its year string and rebuilt from that string in
        // onCreate.
        yearList?.let { outState.putStringArrayList("yearList", it.mapTo(ArrayList()) { item -> item.year }) }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initInstance(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_date_picker_range,container,false)
    }

    private fun initInstance(view: View?) {
        requireView().findViewById<AppCompatButton>(R.id.btnOK).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // OK acts only when a listener exists and both ends are set. After a fresh start
                // selection the end is null, so OK does nothing until an end date is picked.
                if (getonRangDateTimeSelectListener != null && startDate != null && startLabel != null && endDate != null && endLabel != null) {
                    getonRangDateTimeSelectListener?.onRangDateTimeSelectListener(startDate!!, startLabel!!, endDate!!, endLabel!!)
                    dismiss()
                }
            }
        });
        // The first selectable date is always 1 January. With yearList ["2024", ...] it is 1 Jan
        // 2024. With a null or empty list and year "2024", it falls back one year to 1 Jan 2023.
        val currentYear = Calendar.getInstance()
        if((yearList?.size ?: 0) > 0){
            val year = yearList?.get(0)?.year ?: year!!
            currentYear.set(year!!.toInt(), 0, 1)
        }else{
            currentYear.set(year!!.toInt()  -1, 0, 1)
        }


        // Here year takes priority over yearList, the reverse of the block above, so the two steps
        // can use different years when both are set.
        val pickerYear = (year ?: yearList?.get(0)?.year)!!.toInt()
        val maxYear = Calendar.getInstance()
        // Day 0 of January rolls back to 31 December of the year before, and adding a year lands
        // on 31 December of pickerYear. For example, pickerYear 2024 makes 31 Dec 2024 the last
        // selectable date.
        maxYear.set(pickerYear, 0, 0)
        maxYear.add(Calendar.YEAR, 1)

        // Two months after the first selectable date
        val maxSelectableDate = Calendar.getInstance()
        maxSelectableDate.setTime(currentYear.getTime())
        maxSelectableDate.add(Calendar.MONTH, 2)

        // Current time is default selected date
        val defaultSelectedStartTime = Calendar.getInstance()

        // Default end time is also the current time
        val defaultSelectedFinalTime = Calendar.getInstance()

        // Default scroll date: first day of the current month in the given year
        val defaultScrollDate = Calendar.getInstance()
        defaultScrollDate.set(pickerYear,defaultSelectedStartTime.get(Calendar.MONTH),1)


        // Reference to date picker view in the app
        val calendarPicker  = requireView().findViewById(R.id.calendar_view) as CalendarPicker?
        if (calendarPicker != null) {
            calendarPicker.setRangeDate(currentYear.getTime(), maxYear.getTime())
            calendarPicker.setSelectionDate(
                defaultSelectedStartTime.getTime(),
                defaultSelectedFinalTime.getTime()
            )
            calendarPicker.scrollToDate(defaultScrollDate.getTime())
            val dateFormat = SimpleDateFormat("dd MMM yyyy")
            // Both ends start at the current time, labelled in "dd MMM yyyy" form, so OK can
            // report a one-day range before the user touches the picker. If the picker view is
            // missing, these fields stay null and OK stays inactive.
            startDate = defaultSelectedStartTime.getTime()
            startLabel = dateFormat.format(defaultSelectedStartTime.getTime())
            endDate = defaultSelectedStartTime.getTime()
            endLabel = dateFormat.format(defaultSelectedStartTime.getTime())
            requireView().findViewById<TextView>(R.id.departure_date).setText(startLabel)
            requireView().findViewById<TextView>(R.id.return_date).setText(endLabel)
        }



        (requireView().findViewById(R.id.calendar_view) as CalendarPicker?)?.setOnRangeSelectedListener {
                // A completed range replaces both ends and shows the picker's own labels in the
                // two text views.
                startdate: Date, enddate: Date, startlabel: String, endlabel: String ->
            startDate = startdate
            endDate = enddate

            requireView().findViewById<TextView>(R.id.departure_date).setText(startlabel)
            requireView().findViewById<TextView>(R.id.return_date).setText(endlabel)

            startLabel = startlabel
            endLabel = endlabel
        }


        (requireView().findViewById(R.id.calendar_view) as CalendarPicker?)?.setOnStartSelectedListener {
                // Picking only a start clears the end and shows "-" for it, which keeps OK
                // inactive until the range is complete again.
                startdate: Date, startlabel: String ->
            startDate = startdate
            startLabel = startlabel
            endDate = null
            endLabel = null
            requireView().findViewById<TextView>(R.id.departure_date).setText(startlabel)
            requireView().findViewById<TextView>(R.id.return_date).setText("-")
        }
    }
}
