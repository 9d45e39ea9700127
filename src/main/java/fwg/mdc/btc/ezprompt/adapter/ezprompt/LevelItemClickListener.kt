/*
 * Handles a pick in the education-level list. It looks up the picked name in adapter.body.levelmap
 * and stores the matching id on the adapter. It then asks the adapter to load degrees for that
 * level, reports the choice through selfServiceEdit and hides the keyboard.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.util.Log
import android.view.View
import android.widget.AdapterView

import com.google.firebase.crashlytics.internal.common.CommonUtils

import fwg.mdc.btc.ezprompt.extension.language

import kotlin.jvm.internal.Ref

internal class LevelItemClickListener(
        private val holder: SelfServiceEditEducationAdapter.ViewHolder,
        private val levelSubmit: Ref.ObjectRef<String?>,
        private val adapter: SelfServiceEditEducationAdapter,
        private val position: Int
) :
        AdapterView.OnItemClickListener {
    /**
     * This position is the clicked item's index in the list, and it shadows the constructor's row
     * position.
     */
    override fun onItemClick(view: AdapterView<*>, clickView: View, position: Int, id: Long) {
        var selectedName = view.getItemAtPosition(position).toString()

        // Map the picked level name to its id and load the degrees for that level
        for (item in adapter.body?.levelmap!!) {
            if (item.name.equals(selectedName)) {
                val selectedId = item.id
                adapter.levelid = selectedId
                adapter.level = adapter.levelid
                // After a match, selectedName holds the level id, so the report below sends the
                // id; with no match, it sends the picked name itself.
                selectedName =item.id.toString()
                // adapterPosition + 1 passes a one-based row index.
                adapter.loadgetDegree(selectedId!!, adapter.body!!.userid!!, language, holder.adapterPosition + 1                    )

            }
        }



        levelSubmit.element = selectedName;
        adapter.selfServiceEdit?.invoke(selectedName.toString(), "Enducation Level", levelSubmit.element.toString())
        Log.d(
                adapter.TAG,
                "$selectedName level ${levelSubmit.element} "
        )
        CommonUtils.hideKeyboard(adapter.context, holder.itemView)
    }
}
