/*
 * Reports the row's "religion" value through the adapter's selfServiceEdit callback as focus
 * changes. On losing focus it sends the row position and the religionSubmit box's contents, then
 * hides the keyboard; on gaining focus it sends adapter.religion.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View

import com.google.firebase.crashlytics.internal.common.CommonUtils

import kotlin.jvm.internal.Ref

internal class ReligionFocusListener(
    private val holder: SelfServiceEditEmpinfoAdapter.ViewHolder,
    private val religionSubmit: Ref.ObjectRef<String>,
    private val adapter: SelfServiceEditEmpinfoAdapter,
    private val position: Int
): View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if(!hasFocus){
            val name = holder.atEditEmployeeSearchM.text.toString()
            // religionSubmit is a mutable box, so this sends whatever any holder of the same
            // reference wrote last.
            adapter.selfServiceEdit?.invoke(position.toString(), "religion", religionSubmit.element.toString())

            CommonUtils.hideKeyboard(adapter.context, holder.itemView)
        } else {
            // Passes the stored religion id, not the row position, as the first argument.
            adapter.selfServiceEdit?.invoke(adapter.religion.toString(), "religion", adapter.religion.toString())
        }

    }

}
