/*
 * Maps a picked religion display name to its id through adapter.body's religionmap. It then stores
 * that id in adapter.religion and the religionSubmit box, reports it through selfServiceEdit and
 * hides the keyboard.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View
import android.widget.AdapterView

import com.google.firebase.crashlytics.internal.common.CommonUtils

import kotlin.jvm.internal.Ref

internal class ReligionItemClickListener(
    private val holder: SelfServiceEditEmpinfoAdapter.ViewHolder,
    private val religionSubmit: Ref.ObjectRef<String>,
    private val adapter: SelfServiceEditEmpinfoAdapter,
    private val position: Int
): AdapterView.OnItemClickListener {

    /**
     * Here, position is the clicked item's index, not the row position held by the class.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Throws if parent is null.
        var religionSelect = parent!!.getItemAtPosition(position).toString()

        // Replace the selected display name with its id
        adapter.body?.religionmap?.forEach {
            // Every entry is checked, so with duplicate names the last match's id wins. With no
            // match, the display name itself is submitted and adapter.religion keeps its old
            // value.
            if(it.name.equals(religionSelect)){
                adapter.religion = it.id
                religionSelect = it.id.toString()
            }
        }
        // Written to the box before the callback so that a later focus loss reports this same
        // value.
        religionSubmit.element = religionSelect
        adapter.selfServiceEdit?.invoke(religionSelect, "religion", religionSubmit.element.toString())

        CommonUtils.hideKeyboard(adapter.context, holder.itemView)
    }

}
