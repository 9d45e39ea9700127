/*
 * Hides the keyboard when the Thai first name field loses focus, and on gaining focus reports
 * adapter.usertname through selfServiceEdit.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View
import com.google.firebase.crashlytics.internal.common.CommonUtils

internal class UsernameFocusListener(
    private val holder: SelfServiceEditEmpinfoAdapter.ViewHolder,
    private val adapter: SelfServiceEditEmpinfoAdapter,
    private val position: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            CommonUtils.hideKeyboard(adapter.context, holder.itemView)

        } else {
            // FirstNameWatcher updates usertname on every edit, so gaining focus re-sends the
            // latest typed name as both the first and third arguments.
            adapter.selfServiceEdit?.invoke(
                adapter.usertname.toString(),
                "First Name (Thai)",
                adapter.usertname.toString()
            )
        }
    }


}
