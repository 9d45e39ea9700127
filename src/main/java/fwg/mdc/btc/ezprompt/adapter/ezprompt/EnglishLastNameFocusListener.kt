/*
 * Handles focus changes on the English last-name field. On gaining focus it passes the adapter's
 * stored useresurname to selfServiceEdit as both first and third argument, with the label. On
 * losing focus it hides the soft keyboard for the row's item view.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View

import com.google.firebase.crashlytics.internal.common.CommonUtils

class EnglishLastNameFocusListener(
        private val holder: SelfServiceEditEmpinfoAdapter.ViewHolder,
        private val adapter: SelfServiceEditEmpinfoAdapter,
        private val position: Int,
) : View.OnFocusChangeListener {


    override fun onFocusChange(p0: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            CommonUtils.hideKeyboard(adapter.context, holder.itemView)
        } else {
            // Skipped entirely while selfServiceEdit is null.
            adapter.selfServiceEdit?.invoke(
                    adapter.useresurname.toString(),
                    "Last Name (English)",
                    adapter.useresurname.toString()
            )
        }
    }
}
