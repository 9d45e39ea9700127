/*
 * Reports the row's "title" value through the adapter's selfServiceEdit callback as focus changes.
 * On losing focus it sends the row position and the titleSubmit box's contents, then hides the
 * keyboard; on gaining focus it sends adapter.title.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View

import com.google.firebase.crashlytics.internal.common.CommonUtils

import kotlin.jvm.internal.Ref

internal class TitleFocusListener(
    private val holder: SelfServiceEditEmpinfoAdapter.ViewHolder,
    private val titleSubmit: Ref.ObjectRef<String>,
    private val adapter: SelfServiceEditEmpinfoAdapter,
    private val position: Int
): View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if(!hasFocus){
            val name = holder.atEditEmployeeSearchM.text.toString()
            // titleSubmit is a mutable box, so this sends whatever any holder of the same
            // reference wrote last.
            adapter.selfServiceEdit?.invoke(position.toString(), "title", titleSubmit.element.toString())

            CommonUtils.hideKeyboard(adapter.context, holder.itemView)
        } else {
            // Passes the stored title value, not the row position, as the first argument.
            adapter.selfServiceEdit?.invoke(adapter.title.toString(), "title", adapter.title.toString())
        }

    }

}
