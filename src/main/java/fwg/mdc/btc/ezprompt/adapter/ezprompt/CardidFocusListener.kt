/*
 * Hides the soft keyboard for the row when the card-id field loses focus; when it gains focus,
 * reports the adapter's stored card id through selfServiceEdit, if that callback is set.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View

import com.google.firebase.crashlytics.internal.common.CommonUtils

internal class CardidFocusListener(
    private val holder: SelfServiceEditEmpinfoAdapter.ViewHolder,
    private val adapter: SelfServiceEditEmpinfoAdapter,
    private val position: Int
): View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if(!hasFocus){

            CommonUtils.hideKeyboard(adapter.context, holder.itemView)
        } else {
            // adapter.cardid is written by NinTextWatcher on each edit. It goes in as both the
            // first and third argument, so a null id arrives as the text "null".
            adapter.selfServiceEdit?.invoke(adapter.cardid.toString(), "National Identification Number", adapter.cardid.toString())
        }

    }

}
