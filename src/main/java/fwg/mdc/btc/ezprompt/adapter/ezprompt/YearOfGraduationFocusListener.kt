/*
 * Opens a year-first date picker when the graduation-year field gains focus. The choice is limited
 * to years from the admission year in adapter.yearstart up to the current year. A picked year goes
 * into yearOfgraduSubmit and the field text, and is reported through selfServiceEdit. Cancelling
 * re-applies the last pick or, failing that, adapter.yearly. Each flow ends by clearing focus, so
 * a later focus opens a new dialog.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.content.DialogInterface
import android.util.Log
import android.view.View

import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.util.Calendar

import kotlin.jvm.internal.Ref

internal class YearOfGraduationFocusListener(
        private val holder: SelfServiceEditEducationAdapter.ViewHolder,
        private val yearOfgraduSubmit: Ref.ObjectRef<String?>,
        private val adapter: SelfServiceEditEducationAdapter,
        private val position: Int
) :
        View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            val calendar: Calendar = Calendar.getInstance()
            // The dialog is always built and its listeners attached, but it is shown only when
            // adapter.yearstart is set.
            val datePickerDialog: DatePickerDialog = DatePickerDialog.newInstance(
                    adapter,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            )
            // Graduation year can only be picked once the admission year is known
            if (adapter.yearstart != null) {
                // parseInt throws NumberFormatException unless yearstart is a plain integer; a
                // stored value Y allows Y through the current year.
                datePickerDialog?.setYearRange(
                        Integer.parseInt(adapter.yearstart!!),
                        calendar.get(Calendar.YEAR)
                );
                datePickerDialog?.show(adapter.fragmentManager, "Datepickerdialog");
            }

            datePickerDialog?.showYearPickerFirst(true)
            datePickerDialog?.setOnDateSetListener(object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(
                        view: DatePickerDialog,
                        year: Int,
                        monthOfYear: Int,
                        dayOfMonth: Int
                ) {
                    // Only the year is kept. Unlike the admission flow, this does not update
                    // adapter.yearstart or adapter.yearly.
                    yearOfgraduSubmit.element = (year).toString();
                    Log.d(
                            "xxx", " $year selfServiceEdit click"
                    )
                    yearOfgraduSubmit.element?.let {
                        holder.atEditEmployeeSearchM.setText(it)
                        adapter.selfServiceEdit?.invoke((position).toString(), "Year of gradulation", it)
                    }
                    // Clearing focus lets a later tap focus the field again and reopen the picker.
                    holder.atEditEmployeeSearchM.clearFocus()
                }
            })
            datePickerDialog?.setOnCancelListener(object : DialogInterface.OnCancelListener {
                override fun onCancel(dialog: DialogInterface?) {
                    // The last pick wins; adapter.yearly is used only when nothing has been
                    // picked.
                    yearOfgraduSubmit.element?.let {
                        holder.atEditEmployeeSearchM.setText(it)
                        adapter.selfServiceEdit?.invoke((position).toString(), "Year of gradulation", it)
                    }
                    if (yearOfgraduSubmit.element == null) adapter.yearly?.let {
                        holder.atEditEmployeeSearchM.setText(it)
                        adapter.selfServiceEdit?.invoke((position).toString(), "Year of gradulation", it)
                    }

                    holder.atEditEmployeeSearchM.clearFocus()
                }
            })
            // The keyboard is hidden even when yearstart was null and no dialog appeared.
            CommonUtils.hideKeyboard(adapter.context, holder.itemView)
        }
    }
}
