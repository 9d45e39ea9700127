/*
 * Hides the soft keyboard for the row whenever an item is picked from the attached adapter view,
 * and ignores which item was chosen.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View
import android.widget.AdapterView

import com.google.firebase.crashlytics.internal.common.CommonUtils

internal class ItemClickHideKeyboardListener(
    private val holder: SelfServiceEditEmpinfoAdapter.ViewHolder,
    private val adapter: SelfServiceEditEmpinfoAdapter,
    private val position: Int
): AdapterView.OnItemClickListener {

    /**
     * Inside this method, position is the clicked item's index, which shadows the row position
     * held by the class.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        CommonUtils.hideKeyboard(adapter.context, holder.itemView)

    }

}
