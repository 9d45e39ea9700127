/*
 * Opens a date picker for a form date row. A click focuses the row's edt_value, then shows a
 * DatePickerDialog on the current activity that reports to the given listener.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.adapter

import android.app.DatePickerDialog
import android.content.Context
import android.view.View

import com.cyrozo.ActivityUnit

import kotlin.jvm.internal.Ref

class InputDateClickListener(private val holder: FormGenerateAdapter.ViewHolderInputDate,private val dateSetListener: DatePickerDialog.OnDateSetListener,private val year : Ref.IntRef,private val month : Ref.IntRef,private val day : Ref.IntRef) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.edt_value.requestFocus()
        // The IntRef holders are read at each click, so the picker opens on whatever the shared
        // refs hold at that moment. The month is zero-based, as DatePickerDialog expects.
        DatePickerDialog(ActivityUnit.getActivity() as Context, dateSetListener, year.element, month.element, day.element).show()
    }


}
