/*
 * The graduation field follows the admission flow but depends on it: adapter.yearstart, set by the
 * admission picker, is the lowest year the picker offers. A picked year goes into the shared
 * yearOfgraduSubmit holder, the field text and selfServiceEdit under the row position.
 * adapter.yearly is read as the stored fallback on focus and on cancel, but it is never written
 * here.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.content.DialogInterface
import android.util.Log
import android.view.View
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar
import kotlin.jvm.internal.Ref

/** Opens a year picker for the year of graduation, starting at the year of admission, when its field gains focus. */
class YearOfGraduationFocusChangeListener(
     private val holder: SelfServiceNewEducationAdapter.ViewHolder,
     private val yearOfgraduSubmit: Ref.ObjectRef<String?>,
     private val adapter: SelfServiceNewEducationAdapter,
     private val position: Int
    ) :
     View.OnFocusChangeListener {
    override fun onFocusChange(p0: View?, p1: Boolean) {
        if (p1) {
            // The stored adapter.yearly, when there is one, is reported as soon as focus arrives,
            // before any picker opens.
            adapter.yearly?.let { adapter.selfServiceEdit?.invoke(
                position.toString(),
                "Year of gradulation", it
            ) }
            // Today's date preselects the picker, and the current year is the top of its range.
            val now: Calendar = Calendar.getInstance()
            val dpd: DatePickerDialog = DatePickerDialog.newInstance(
                adapter,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
            )
            // The picker is only shown once a year of admission is known.
            if (adapter.yearstart != null) {
                // yearstart is parsed with toInt(), so it must hold a plain whole-number year or
                // NumberFormatException is thrown; if it equals the current year, only that one
                // year can be picked.
                dpd.setYearRange(adapter.yearstart!!.toInt(), now.get(Calendar.YEAR))
                dpd.show(adapter.fragmentManager, "Datepickerdialog")
            }
            // These settings and listeners are attached whether or not the dialog was shown; when
            // it was not shown, none of the callbacks below can fire.
            dpd.showYearPickerFirst(true)
            dpd.setOnDateSetListener(object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(view: DatePickerDialog?, year: Int, month: Int, day: Int) {
                    // Only the year is kept; the picker's month and day are dropped.
                    yearOfgraduSubmit.element = year.toString()
                    Log.d("xxx", " $year selfServiceEdit click")
                    if (yearOfgraduSubmit.element != null) {
                        holder.atEditEmployeeSearchM.setText(yearOfgraduSubmit.element)
                        adapter.selfServiceEdit?.invoke(
                            position.toString(),
                            "Year of gradulation", yearOfgraduSubmit.element!!
                        )
                    }
                    // Clearing focus lets a later tap fire onFocusChange again and reopen the
                    // picker.
                    holder.atEditEmployeeSearchM.clearFocus()
                }
            })
            // On cancel, the last picked year wins; adapter.yearly is used only when nothing has
            // been picked.
            dpd.setOnCancelListener(object : DialogInterface.OnCancelListener {
                override fun onCancel(p0: DialogInterface?) {
                    if (yearOfgraduSubmit.element != null) {
                        holder.atEditEmployeeSearchM.setText(yearOfgraduSubmit.element)
                        adapter.selfServiceEdit?.invoke(
                            position.toString(),
                            "Year of gradulation", yearOfgraduSubmit.element!!
                        )
                    }
                    // Because this check needs an empty holder, a cancel reports at most once
                    // here, unlike the admission listener, which can report twice.
                    if (yearOfgraduSubmit.element == null && adapter.yearly != null) {
                        holder.atEditEmployeeSearchM.setText(adapter.yearly)
                        adapter.selfServiceEdit?.invoke(
                            position.toString(),
                            "Year of gradulation", adapter.yearly!!
                        )
                    }
                    // Clearing focus here, as after a pick, lets the field reopen the picker on
                    // its next focus gain.
                    holder.atEditEmployeeSearchM.clearFocus()
                }
            })
            // The keyboard is hidden on every focus gain, even when no picker was shown because
            // adapter.yearstart is null.
            CommonUtils.hideKeyboard(adapter.context, holder.itemView)
        }
    }
}
