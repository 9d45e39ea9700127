/*
 * Opens a date picker when the birthday field gains focus. The chosen date, or a fallback date on
 * cancel, is written into the field and sent through the adapter's selfServiceEdit under "Date of
 * Birth" with the row position. The adapter is passed to the picker as its callback, and the
 * picker is also given its own date-set lambda. birthdayNew keeps the latest pick between
 * openings, and later cancels fall back to it.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.util.Log
import android.view.View

import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.util.Calendar

class BirthdayFocusListener(
        private val holder: SelfServiceEditEmpinfoAdapter.ViewHolder,
        private val adapter: SelfServiceEditEmpinfoAdapter,
        private val position: Int
): View.OnFocusChangeListener{
    override fun onFocusChange(p0: View?, hasFocus: Boolean) {
        // The picker opens only on gaining focus. Both callbacks clear focus, so the next tap
        // fires this listener again.
        if (hasFocus) {
            // The picker starts on today's date and allows years from 150 years back up to the
            // current year.
            Calendar.getInstance().apply {
                // Calendar's MONTH is zero-based, and the picker takes it in that form.
                DatePickerDialog.newInstance(
                        adapter,
                        get(Calendar.YEAR),
                        get(Calendar.MONTH),
                        get(Calendar.DAY_OF_MONTH)
                ).apply {
                    // The dialog is shown through the adapter's fragmentManager under the tag
                    // "Datepickerdialog". Its year range is set right after.
                    show(adapter.fragmentManager, "Datepickerdialog")
                    setYearRange(get(Calendar.YEAR) - 150, get(Calendar.YEAR))
                    // monthOfYear is zero-based, so monthOfYear 2 with dayOfMonth 5 is stored as
                    // year-3-5, with no zero padding.
                    setOnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                        adapter.birthdayNew = "$year-${monthOfYear + 1}-$dayOfMonth"
                        Log.d("xxx", " $year-${monthOfYear + 1}-$dayOfMonth selfServiceEdit click")
                        adapter.birthdayNew?.let { me ->
                            holder.atEditEmployeeSearchM.setText(me)
                            adapter.selfServiceEdit?.invoke(
                                    position.toString(),
                                    "Date of Birth", me
                            )
                        }
                        holder.atEditEmployeeSearchM.clearFocus()
                    }

                    // On cancel, an earlier pick (birthdayNew) is shown and reported; without one,
                    // the stored adapter.birthday is.
                    setOnCancelListener {

                        adapter.birthdayNew?.let { me ->
                            holder.atEditEmployeeSearchM.setText(me)
                            adapter.selfServiceEdit?.invoke(
                                    position.toString(),
                                    "Date of Birth", me
                            )
                        }

                        if (adapter.birthdayNew == null) adapter.birthday?.let { ka ->
                            holder.atEditEmployeeSearchM.setText(ka)
                            adapter.selfServiceEdit?.invoke(position.toString(), "Date of Birth", ka)
                        }
                        holder.atEditEmployeeSearchM.clearFocus()
                    }

                    // Hides the keyboard that the focused field may have raised, leaving the
                    // picker in view.
                    CommonUtils.hideKeyboard(adapter.context, holder.itemView)

                }
            }
        }
    }

}
