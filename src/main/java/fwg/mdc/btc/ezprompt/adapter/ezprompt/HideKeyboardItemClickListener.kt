/*
 * Hides the soft keyboard over the row's item view whenever an item is picked from a list. The
 * clicked item, its index and id are ignored, as is the stored row position.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View
import android.widget.AdapterView

import com.google.firebase.crashlytics.internal.common.CommonUtils

internal class HideKeyboardItemClickListener(
        private val holder: SelfServiceEditEducationAdapter.ViewHolder,
        private val adapter: SelfServiceEditEducationAdapter,
        private val position: Int
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
            parent: AdapterView<*>,
            view: View,
            position: Int,
            id: Long
    ) {
        CommonUtils.hideKeyboard(adapter.context, holder.itemView)
    }
}
