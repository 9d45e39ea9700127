/*
 * A clicked level name is turned into its id by scanning adapter.body.levelmap, and the id is
 * stored on the adapter as levelid and level before loadgetDegree is asked for that level's
 * degrees. The shared levelSubmit holder then gets the id when a name matched, or the raw clicked
 * text otherwise, and that value is reported through selfServiceEdit.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.util.Log
import android.view.View
import android.widget.AdapterView
import com.google.firebase.crashlytics.internal.common.CommonUtils
import fwg.mdc.btc.ezprompt.extension.language
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Neweducation.LevelmapItem
import kotlin.jvm.internal.Ref

/** Picks the education level by its name and loads the degrees that belong to it. */
class NewEducationLevelItemClickListener(
            private val holder: SelfServiceNewEducationAdapter.ViewHolder,
            private val levelSubmit: Ref.ObjectRef<String?>,
            private val adapter: SelfServiceNewEducationAdapter,
            private val position: Int
    ) :
            AdapterView.OnItemClickListener {
        override fun onItemClick(
        parent: AdapterView<*>?,
        p1: View?,
        position1: Int,
        p3: Long
        ) {
            var item: String = parent!!.getItemAtPosition(position1).toString()
            val levels: List<LevelmapItem>? = adapter.body?.levelmap

            // The loop has no break, so each level with a matching name is handled: duplicate
            // names trigger one degree load each and the last match's id wins.
            for (i in levels!!) {
                    if (i.name == item) {
                        val levelId: String? = i.id
                        adapter.levelid = levelId
                        adapter.level = adapter.levelid
                        item = levelId.toString()
                        // The row argument is holder.adapterPosition + 1, so the first row
                        // (position 0) sends 1.
                        adapter.loadgetDegree( levelId!!, adapter.body!!.userid, language, holder.adapterPosition + 1)
                    }
            }
            levelSubmit.element = item

            adapter.selfServiceEdit?.invoke(item, "Enducation Level", levelSubmit.element.toString())
            Log.d(adapter.TAG, "$item level ${levelSubmit.element} ")
            CommonUtils.hideKeyboard(adapter.context, holder.itemView)
        }
    }
