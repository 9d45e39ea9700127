/*
 * Handles a pick from the gender dropdown. It turns the picked label into an id through the
 * adapter body's gendermap, stores that id, reports it through selfServiceEdit and hides the
 * keyboard.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View
import android.widget.AdapterView

import com.google.firebase.crashlytics.internal.common.CommonUtils

import kotlin.jvm.internal.Ref

class GenderItemClickListener(
        private val holder: SelfServiceEditEmpinfoAdapter.ViewHolder,
        private val genderSubmit: Ref.ObjectRef<String>,
        private val adapter: SelfServiceEditEmpinfoAdapter,
        private val position: Int
): AdapterView.OnItemClickListener {
    override fun onItemClick(p0: AdapterView<*>, p1: View?, positi: Int, p3: Long) {
        genderSubmit.element = p0.getItemAtPosition(positi).toString()
        // Uses an exact, case-sensitive name match. A hit replaces the label with the entry's id
        // and also sets adapter.gender. With no match, or a null body or map, the label itself is
        // reported and adapter.gender keeps its value.
        adapter.body?.gendermap?.forEach {
            if (it.name.equals(genderSubmit.element, false)) {
                genderSubmit.element = it.id.apply { adapter.gender = it.id }.toString()
            }
        }
        adapter.selfServiceEdit?.invoke(
                genderSubmit.element.toString(),
                "gender", genderSubmit.element.toString()
        )
        CommonUtils.hideKeyboard(adapter.context, holder.itemView)
    }
}
