/*
 * Gaining focus on the admission field opens a date picker that starts on its year view and spans
 * the 150 years before the current year through the current year. A picked year is stored in the
 * shared yearOfAddSubmit holder and in adapter.yearstart, written into the field and reported
 * through selfServiceEdit; cancelling re-reports whatever is held. adapter.yearstart is what
 * YearOfGraduationFocusChangeListener later needs before it will show its own picker. Both paths
 * end by clearing focus, so a later focus gain opens the picker again.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.content.DialogInterface
import android.util.Log
import android.view.View
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar
import kotlin.jvm.internal.Ref

/** Opens a year picker for the year of admission when its field gains focus. */
class YearOfAdmissionFocusChangeListener(
           private val holder: SelfServiceNewEducationAdapter.ViewHolder,
           private val yearOfAddSubmit: Ref.ObjectRef<String?>,
           private val adapter: SelfServiceNewEducationAdapter,
           private val position: Int
    ) :
           View.OnFocusChangeListener {
    override fun onFocusChange(p0: View?, p1: Boolean) {
        if (p1){
            // Today's date preselects the picker, but only the picked year is kept later; month
            // and day are dropped.
            val  now: Calendar = Calendar.getInstance()
            val dpd: DatePickerDialog = DatePickerDialog.newInstance(
                adapter,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
            )

            dpd.show(adapter.fragmentManager, "Datepickerdialog")
            // The range is counted from the current year: a current year Y allows picks from Y −
            // 150 up to Y inclusive.
            dpd.setYearRange(now.get(Calendar.YEAR) - 150, now.get(Calendar.YEAR))
            dpd.showYearPickerFirst(true)
            dpd.setOnDateSetListener(object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(view: DatePickerDialog?, year: Int, month: Int, day: Int) {
                    yearOfAddSubmit.element = year.toString()
                    Log.d("xxx", " $year selfServiceEdit click")
                    // After a pick the holder holds year.toString(), so this branch runs on every
                    // pick.
                    if (yearOfAddSubmit.element != null) {
                        holder.atEditEmployeeSearchM.setText(yearOfAddSubmit.element)
                        // This is the lower bound YearOfGraduationFocusChangeListener uses for its
                        // year range.
                        adapter.yearstart = yearOfAddSubmit.element
                        adapter.selfServiceEdit?.invoke(
                            position.toString(),
                            "Year of addmission", yearOfAddSubmit.element!!
                        )
                    }
                    holder.atEditEmployeeSearchM.clearFocus()
                }
            })
            dpd.setOnCancelListener(object : DialogInterface.OnCancelListener {
                override fun onCancel(p0: DialogInterface?) {
                    // Both checks can pass, so on cancel the holder's year is reported first, then
                    // adapter.yearstart; when both are set, selfServiceEdit is called twice and
                    // the field ends showing adapter.yearstart.
                    if (yearOfAddSubmit.element != null) {
                        holder.atEditEmployeeSearchM.setText(yearOfAddSubmit.element)
                        adapter.selfServiceEdit?.invoke(
                            position.toString(),
                            "Year of addmission", yearOfAddSubmit.element!!
                        )
                    }
                    if (adapter.yearstart != null) {
                        holder.atEditEmployeeSearchM.setText(adapter.yearstart)
                        adapter.selfServiceEdit?.invoke(
                            position.toString(),
                            "Year of addmission", adapter.yearstart!!
                        )
                    }
                    // Clearing focus on cancel as well as on pick lets the next tap refocus the
                    // field and reopen the picker.
                    holder.atEditEmployeeSearchM.clearFocus()
                }
            })
            // The keyboard is hidden right after the dialog is shown, while the field still holds
            // focus.
            CommonUtils.hideKeyboard(adapter.context, holder.itemView)
        }
    }
}
