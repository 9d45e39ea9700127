/*
 * Maps a picked major name to its id for both the edit and the new education adapters. The id is
 * written to adapter.major and to the shared submit box before the selfServiceEdit callback is
 * told and the keyboard is hidden. Only body.majormap is searched, and a name with no match is
 * passed on as the shown text.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.util.Log
import android.view.View
import android.widget.AdapterView
import com.google.firebase.crashlytics.internal.common.CommonUtils
import kotlin.jvm.internal.Ref

class MajorItemClickListener(private val holder: SelfServiceEditEducationAdapter.ViewHolder,
                             private val majorSubmit: Ref.ObjectRef<String?>,
                             private val adapter: SelfServiceEditEducationAdapter,
                             private val position: Int
):AdapterView.OnItemClickListener{
    override fun onItemClick(parent: AdapterView<*>?, clickedView: View?, itemIndex: Int, rowId: Long) {
        var selection: String = parent!!.getItemAtPosition(itemIndex).toString()
        // Both body and majormap must be set, because a null in either makes the !! throw. With
        // duplicate names the last matching id is kept; for example, two entries with the same
        // name and ids 4 and 7 give "7".
        adapter.body?.majormap!!.forEach {
            if (it.name == selection) {
                adapter.major = it.id
                selection = it.id.toString()
            }
        }
        majorSubmit.element = selection
        adapter.selfServiceEdit?.invoke(selection.toString(), "Major", majorSubmit.element.toString())
        Log.d(adapter.TAG, "$selection Major ${majorSubmit.element} ")
        CommonUtils.hideKeyboard(adapter.context, holder.itemView)
    }
}

internal class NewEducationMajorItemClickListener(private val holder: SelfServiceNewEducationAdapter.ViewHolder, private val majorSubmit: Ref.ObjectRef<String>, private val adapter: SelfServiceNewEducationAdapter, private val position: Int) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, rowPosition: Int, rowId: Long) {
        var data = parent!!.getItemAtPosition(rowPosition).toString()
        // This is the same lookup as above. The id text replaces data, so the callback's first and
        // third arguments are equal.
        adapter.body?.majormap!!.forEach {
            if (it.name.equals(data)) {
                data = "${it.id}"
                adapter.major = it.id
            }
        }
        majorSubmit.element = data
        adapter.selfServiceEdit?.invoke(data, "Major", "${majorSubmit.element}")
        Log.d(adapter.TAG, "$rowPosition Major ${majorSubmit.element} ")
        CommonUtils.hideKeyboard(adapter.context, holder.itemView)
    }
}
