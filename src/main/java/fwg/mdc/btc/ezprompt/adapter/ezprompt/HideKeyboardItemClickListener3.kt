/*
 * Hides the soft keyboard when any entry is picked from the attached list, using the adapter's
 * context and the row's itemView; the chosen item and position are not used.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View
import android.widget.AdapterView
import com.google.firebase.crashlytics.internal.common.CommonUtils

internal class HideKeyboardItemClickListener3(
    private val holder: SelfServiceEditEmpinfoAdapter.ViewHolder,
    private val adapter: SelfServiceEditEmpinfoAdapter,
    private val position: Int
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View?, index: Int, id: Long) {
        CommonUtils.hideKeyboard(adapter.context, holder.itemView)
    }

}
