/*
 * Hides the keyboard when the Thai last name field loses focus, and on gaining focus reports
 * adapter.usertsurname through selfServiceEdit.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View
import com.google.firebase.crashlytics.internal.common.CommonUtils

internal class SurnameFocusListener(
    private val holder: SelfServiceEditEmpinfoAdapter.ViewHolder,
    private val adapter: SelfServiceEditEmpinfoAdapter,
    private val position: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            CommonUtils.hideKeyboard(adapter.context, holder.itemView)

        } else {
            // LastNameWatcher updates usertsurname on every edit, so gaining focus re-sends the
            // latest typed surname as both the first and third arguments.
            adapter.selfServiceEdit?.invoke(
                adapter.usertsurname.toString(),
                "Last Name (Thai)",
                adapter.usertsurname.toString()
            )
        }
    }


}
