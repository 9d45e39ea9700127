/*
 * Handles a pick from the title dropdown. It swaps the picked label for its id from the adapter
 * body's titlemap, keeps the result in the shared titleSubmit holder, reports it through
 * selfServiceEdit and hides the keyboard.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View
import android.widget.AdapterView

import com.google.firebase.crashlytics.internal.common.CommonUtils

import kotlin.jvm.internal.Ref

class TitleItemClickListener(private val holder: SelfServiceEditEmpinfoAdapter.ViewHolder,
                                          private val titleSubmit: Ref.ObjectRef<String>,
                                          private val adapter: SelfServiceEditEmpinfoAdapter,
                                          private val position: Int
): AdapterView.OnItemClickListener {
    override fun onItemClick(p0: AdapterView<*>, p1: View?, positi: Int, p3: Long) {
        titleSubmit.element = p0.getItemAtPosition(positi).toString()

        // Uses an exact, case-sensitive name match, and a later matching entry overwrites an
        // earlier one. For example, picking "Dr" where an entry has name "Dr" and id 3 sets
        // adapter.title to 3 and reports ("3", "title", "3").
        adapter.body?.titlemap?.forEach {
            if (it.name.equals(titleSubmit.element, false)) {
                titleSubmit.element = it.id.apply {
                    adapter.title = it.id
                }.toString()
            }
        }
        // The same value fills the first and third arguments. Without a match, or with a null
        // body, that value is the displayed label.
        adapter.selfServiceEdit?.invoke(titleSubmit.element.toString(),
            "title",titleSubmit.element.toString())
        CommonUtils.hideKeyboard(adapter.context, holder.itemView)

    }
}
