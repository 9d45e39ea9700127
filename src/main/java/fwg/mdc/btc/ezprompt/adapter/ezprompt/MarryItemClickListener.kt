/*
 * Maps a picked marital-status display name to its id through adapter.body's marrymap. It then
 * stores that id in adapter.marry and the marrySubmit box, reports it through selfServiceEdit and
 * hides the keyboard.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View
import android.widget.AdapterView

import com.google.firebase.crashlytics.internal.common.CommonUtils

import kotlin.jvm.internal.Ref

internal class MarryItemClickListener(
    private val holder: SelfServiceEditEmpinfoAdapter.ViewHolder,
    private val marrySubmit: Ref.ObjectRef<String>,
    private val adapter: SelfServiceEditEmpinfoAdapter,
    private val position: Int
): AdapterView.OnItemClickListener {

    /**
     * Here, position is the clicked item's index, not the row position held by the class.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Throws if parent is null.
        var marrySelect = parent!!.getItemAtPosition(position).toString()

        // Replace the selected display name with its id
        adapter.body?.marrymap?.forEach {
            // Every entry is checked, so with duplicate names the last match's id wins. With no
            // match, the display name itself is submitted and adapter.marry keeps its old value.
            if(it.name.equals(marrySelect)){
                adapter.marry = it.id
                marrySelect = it.id.toString()
            }
        }
        // Written to the box before the callback so that a later focus loss reports this same
        // value.
        marrySubmit.element = marrySelect
        adapter.selfServiceEdit?.invoke(marrySelect, "marry", marrySubmit.element.toString())

        CommonUtils.hideKeyboard(adapter.context, holder.itemView)
    }

}
