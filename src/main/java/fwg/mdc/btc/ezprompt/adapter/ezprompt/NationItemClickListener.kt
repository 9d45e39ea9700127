/*
 * Handles a pick from the nation dropdown. It swaps the picked label for its id from the adapter
 * body's nationmap, stores that id, reports it through selfServiceEdit and then hides the
 * keyboard.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View
import android.widget.AdapterView

import com.google.firebase.crashlytics.internal.common.CommonUtils

import kotlin.jvm.internal.Ref

class NationItemClickListener(
        private val holder: SelfServiceEditEmpinfoAdapter.ViewHolder,
        private val nationSubmit: Ref.ObjectRef<String>,
        private val adapter: SelfServiceEditEmpinfoAdapter,
        private val position: Int
): AdapterView.OnItemClickListener{
    override fun onItemClick(p0: AdapterView<*>, p1: View?, positi: Int, p3: Long) {
        nationSubmit.element = p0.getItemAtPosition(positi).toString()
        // Uses an exact, case-sensitive name match, and if several entries match, the last one
        // wins. For example, picking "France" where an entry has name "France" and id 12 sets
        // adapter.nation to 12 and reports "12".
        adapter.body?.nationmap?.forEach {
            if (it.name.equals(nationSubmit.element, false)) {
                nationSubmit.element = it.id.apply {
                    adapter.nation = it.id
                }.toString()
            }
        }
        // With no match, or a null body or map, the raw label is reported and adapter.nation is
        // left unchanged.
        adapter.selfServiceEdit?.invoke(
                nationSubmit.element.toString(),
                "nation", nationSubmit.element.toString()
        )
        CommonUtils.hideKeyboard(adapter.context, holder.itemView)

    }
}
