/*
 * Turns a picked degree name into its id for both the edit and the new education adapters. The
 * chosen row text is looked up by name in the adapter's degree lists. The matching id goes to the
 * adapter and to the shared submit box. Then the selfServiceEdit callback is told and the keyboard
 * is hidden.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.util.Log
import android.view.View
import android.widget.AdapterView
import com.google.firebase.crashlytics.internal.common.CommonUtils
import kotlin.jvm.internal.Ref

class DegreeItemClickListener(private val holder: SelfServiceEditEducationAdapter.ViewHolder,
                              private val degreeSubmit: Ref.ObjectRef<String?>,
                              private val adapter: SelfServiceEditEducationAdapter,
                              private val position: Int
):AdapterView.OnItemClickListener{
    override fun onItemClick(parent: AdapterView<*>?, clickedView: View?, itemIndex: Int, rowId: Long) {
        // This starts as the shown text, and it stays that text and is submitted as is when no
        // entry's name matches. parent must be non-null, or the !! throws.
        var selection: String = parent!!.getItemAtPosition(itemIndex).toString()
        // Every matching entry overwrites the result, so with duplicate names the last one wins.
        // For example, picking "BSc" with id 3 leaves degree 3 and selection "3".
        adapter.body?.degreemap?.forEach {
            if (it.name == selection) {
                adapter.degreeid = it.id
                adapter.degree = it.id
                selection = it.id.toString()
            }
        }

        // If the first scan matched, selection already holds an id such as "3", so this scan only
        // matches an entry whose name equals that text.
        adapter.degreemapNew?.forEach {
            if (it.name == selection) {
                adapter.degreeid = it.id
                adapter.degree = it.id
                selection = it.id.toString()
            }
        }
        degreeSubmit.element = selection
        adapter.selfServiceEdit?.invoke(selection.toString(), "Degree", degreeSubmit.element.toString())
        Log.d(adapter.TAG, "$selection degree ${degreeSubmit.element} ")
        CommonUtils.hideKeyboard(adapter.context, holder.itemView)
    }
}

internal class NewEducationDegreeItemClickListener(private val holder: SelfServiceNewEducationAdapter.ViewHolder, private val degreeSubmit: Ref.ObjectRef<String>, private val adapter: SelfServiceNewEducationAdapter, private val position: Int) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, rowPosition: Int, rowId: Long) {
        var data = parent!!.getItemAtPosition(rowPosition).toString()
        adapter.body?.degreemap?.forEach {
            if (it.name.equals(data)) {
                data = "${it.id}"
                adapter.degreeid = it.id
                adapter.degree = it.id
            }
        }
        // Null entries are dropped before comparing, and the two lists are scanned in the same
        // order as in DegreeItemClickListener.
        adapter.degreemapNew?.filterNotNull()?.forEach {
            if (it.name.equals(data)) {
                data = "${it.id}"
                adapter.degreeid = it.id
                adapter.degree = it.id
            }
        }
        degreeSubmit.element = data
        adapter.selfServiceEdit?.invoke(data, "Degree", "${degreeSubmit.element}")
        Log.d(adapter.TAG, "$rowPosition degree ${degreeSubmit.element} ")
        CommonUtils.hideKeyboard(adapter.context, holder.itemView)
    }
}
