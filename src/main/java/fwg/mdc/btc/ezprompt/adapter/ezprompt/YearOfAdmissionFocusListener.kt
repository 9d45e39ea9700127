/*
 * Opens a year-first date picker whenever the admission-year field gains focus, then writes the
 * chosen year back to the row. A picked date fills yearOfAddSubmit, the field text and
 * adapter.yearstart, and reports the year through selfServiceEdit. Cancelling re-applies and
 * re-reports the stored values. Each flow ends by clearing the field's focus, so the next focus
 * opens a fresh dialog. The adapter.yearstart set here becomes the lower bound of the
 * graduation-year picker.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.content.DialogInterface
import android.util.Log
import android.view.View

import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.util.Calendar

import kotlin.jvm.internal.Ref

internal class YearOfAdmissionFocusListener(
        private val holder: SelfServiceEditEducationAdapter.ViewHolder,
        private val yearOfAddSubmit: Ref.ObjectRef<String?>,
        private val adapter: SelfServiceEditEducationAdapter,
        private val position: Int
) :
        View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            // The picker opens on today's date.
            val calendar: Calendar = Calendar.getInstance()
            val datePickerDialog: DatePickerDialog = DatePickerDialog.newInstance(
                    adapter,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            )
            datePickerDialog?.show(adapter.fragmentManager, "Datepickerdialog");
            // Allowed years run from 150 years back to the current year; in year Y the range is
            // Y-150 through Y.
            datePickerDialog?.setYearRange(
                    calendar.get(Calendar.YEAR) - 150,
                    calendar.get(Calendar.YEAR)
            );
            datePickerDialog?.showYearPickerFirst(true)
            datePickerDialog?.setOnDateSetListener(object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(
                        view: DatePickerDialog,
                        year: Int,
                        monthOfYear: Int,
                        dayOfMonth: Int
                ) {
                    // Only the year is kept; the month and day are dropped.
                    yearOfAddSubmit.element = (year).toString();
                    Log.d(
                            "xxx", " $year selfServiceEdit click"
                    )
                    yearOfAddSubmit.element?.let {
                        holder.atEditEmployeeSearchM.setText(it)
                        adapter.yearstart = it
                        adapter.selfServiceEdit?.invoke((position).toString(), "Year of addmission", it)
                    }

                    // Clearing focus lets a later tap focus the field again and reopen the picker.
                    holder.atEditEmployeeSearchM.clearFocus()
                }
            })
            datePickerDialog?.setOnCancelListener(object : DialogInterface.OnCancelListener {
                override fun onCancel(dialog: DialogInterface?) {
                    // Both blocks can run. When both values exist, adapter.yearstart is applied
                    // second, so its text and report win.
                    yearOfAddSubmit.element?.let {
                        holder.atEditEmployeeSearchM.setText(it)
                        adapter.selfServiceEdit?.invoke((position).toString(), "Year of addmission", it)
                    }
                    adapter.yearstart?.let {
                        holder.atEditEmployeeSearchM.setText(it)
                        adapter.selfServiceEdit?.invoke((position).toString(), "Year of addmission", it)
                    }
                    holder.atEditEmployeeSearchM.clearFocus()
                }
            })
            // The keyboard is hidden right after the dialog is shown, so it does not cover the
            // picker.
            CommonUtils.hideKeyboard(adapter.context, holder.itemView)
        }
    }
}
