/*
 * Maps a picked race display name to its id through adapter.body's racemap. It then stores that id
 * in adapter.race and the raceSubmit box, reports it through selfServiceEdit and hides the
 * keyboard.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View
import android.widget.AdapterView

import com.google.firebase.crashlytics.internal.common.CommonUtils

import kotlin.jvm.internal.Ref

internal class RaceItemClickListener(
    private val holder: SelfServiceEditEmpinfoAdapter.ViewHolder,
    private val raceSubmit: Ref.ObjectRef<String>,
    private val adapter: SelfServiceEditEmpinfoAdapter,
    private val position: Int
): AdapterView.OnItemClickListener {

    /**
     * Here, position is the clicked item's index, not the row position held by the class.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Throws if parent is null.
        var raceSelect = parent!!.getItemAtPosition(position).toString()

        // Replace the selected display name with its id
        adapter.body?.racemap?.forEach {
            // Every entry is checked, so with duplicate names the last match's id wins. With no
            // match, the display name itself is submitted and adapter.race keeps its old value.
            if(it.name.equals(raceSelect)){
                adapter.race = it.id
                raceSelect = it.id.toString()
            }
        }
        // Written to the box before the callback so that a later focus loss reports this same
        // value.
        raceSubmit.element = raceSelect
        adapter.selfServiceEdit?.invoke(raceSelect, "race", raceSubmit.element.toString())

        CommonUtils.hideKeyboard(adapter.context, holder.itemView)
    }

}
