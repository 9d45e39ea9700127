/*
 * Item-click listener whose only effect is to hide the soft keyboard for the row's item view. The
 * clicked item, its index and the stored position are ignored.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View
import android.widget.AdapterView

import com.google.firebase.crashlytics.internal.common.CommonUtils

class HideKeyboardItemClickListener12(
        private val holder: SelfServiceEditEmpinfoAdapter.ViewHolder,
        private val adapter: SelfServiceEditEmpinfoAdapter,
        private val position: Int
): AdapterView.OnItemClickListener {
    override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
        CommonUtils.hideKeyboard(adapter.context, holder.itemView)
    }
}
