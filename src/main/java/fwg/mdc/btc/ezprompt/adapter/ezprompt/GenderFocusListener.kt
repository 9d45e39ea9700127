/*
 * Handles focus changes on the gender field. On losing focus it first reports the row position
 * with the value held in the shared genderSubmit holder, then hides the keyboard. On gaining focus
 * it reports adapter.gender as both first and third argument. Either report is skipped while
 * selfServiceEdit is null.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View

import com.google.firebase.crashlytics.internal.common.CommonUtils

import kotlin.jvm.internal.Ref

 class GenderFocusListener(
    private val holder: SelfServiceEditEmpinfoAdapter.ViewHolder,
    private val genderSubmit: Ref.ObjectRef<String>,
    private val adapter: SelfServiceEditEmpinfoAdapter,
    private val position:Int
): View.OnFocusChangeListener{

    override fun onFocusChange(p0: View?, hasFocus: Boolean) {
        if (!hasFocus) {


            holder.atEditEmployeeSearchM.text.toString()

            // Whatever genderSubmit holds at this moment is sent: a looked-up id, the raw dropdown
            // label, or its initial value.
            adapter.selfServiceEdit?.invoke(
                position.toString(),
                "gender",
                genderSubmit.element.toString()
            )

            CommonUtils.hideKeyboard(adapter.context, holder.itemView)
        } else {
            adapter.selfServiceEdit?.invoke(
                adapter.gender.toString(),
                "gender",
                adapter.gender.toString()
            )
        }


    }

}
