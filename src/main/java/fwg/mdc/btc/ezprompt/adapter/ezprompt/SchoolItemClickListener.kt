/*
 * Resolves a picked school name into its id and location for both the edit and the new education
 * adapters. When schoolNew is non-empty, schoollistNew is searched by school name. A match sets
 * the adapter's school ids, country, province and the shared submit box. The callback then
 * receives the id, or the shown text if nothing matched, and the adapter rebinds the dependent
 * rows.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.util.Log
import android.view.View
import android.widget.AdapterView
import com.google.firebase.crashlytics.internal.common.CommonUtils
import kotlin.jvm.internal.Ref

class SchoolItemClickListener(private val holder: SelfServiceEditEducationAdapter.ViewHolder,
                             private val schoolSubmit: Ref.ObjectRef<String?>,
                             private val adapter: SelfServiceEditEducationAdapter,
                             private val position: Int
):AdapterView.OnItemClickListener{
    override fun onItemClick(parent: AdapterView<*>?, clickedView: View?, itemIndex: Int, rowId: Long) {
        var selection: String = parent!!.getItemAtPosition(itemIndex).toString()
        // A null schoolNew makes the !! throw. An empty one skips the lookup, so selection stays
        // the shown text and schoolSubmit keeps whatever it held before.
        if (adapter.schoolNew?.size!! > 0) {
            adapter.schoollistNew?.forEach {
                if (it.schoolname == selection) {
                    adapter.schoolid = it.schoolid
                    adapter.school = it.schoolid
                    selection = it.schoolid.toString()
                    // The box gets the raw schoolid while selection gets its toString, so after a
                    // hit the callback's first and third arguments match.
                    schoolSubmit.element = it.schoolid
                    adapter.countrySubmit = it.country
                    adapter.StateSubmit = it.province
                    Log.d(adapter.TAG, "schoolNew $selection ${schoolSubmit.element} ${adapter.countrySubmit} ${adapter.StateSubmit}")
                }
            }
        }
        adapter.selfServiceEdit?.invoke(selection.toString(), "School", schoolSubmit.element.toString())
        Log.d(adapter.TAG, "$selection school ${schoolSubmit.element} ")
        CommonUtils.hideKeyboard(adapter.context, holder.itemView)
        // Rows 4 and 5 are fixed adapter positions, not offsets from this holder, unlike in the
        // new-education listener below.
        adapter.notifyItemChanged(4)
        adapter.notifyItemChanged(5)
    }
}

internal class NewEducationSchoolItemClickListener(private val holder: SelfServiceNewEducationAdapter.ViewHolder, private val schoolSubmit: Ref.ObjectRef<String>, private val adapter: SelfServiceNewEducationAdapter, private val position: Int) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, rowPosition: Int, rowId: Long) {
        var data: String = parent!!.getItemAtPosition(rowPosition).toString()
        if (adapter.schoolNew?.size!! > 0) {
            adapter.schoollistNew?.forEach {
                if (it.schoolname.equals(data)) {
                    data = "${it.schoolid}"
                    adapter.schoolid = it.schoolid
                    adapter.school = it.schoolid
                    schoolSubmit.element = it.schoolid
                    adapter.countrySubmit = it.country
                    adapter.StateSubmit = it.province
                    Log.d(adapter.TAG, "schoolNew $data ${schoolSubmit.element} ${adapter.countrySubmit} ${adapter.StateSubmit}")
                }
            }
        }
        adapter.selfServiceEdit?.invoke(data, "School", "${schoolSubmit.element}")
        Log.d(adapter.TAG, "$rowPosition school ${schoolSubmit.element} ")
        CommonUtils.hideKeyboard(adapter.context, holder.itemView)
        // The two rows after this holder are rebound; for example, a holder at position 2
        // refreshes rows 3 and 4.
        adapter.notifyItemChanged(holder.adapterPosition + 1)
        adapter.notifyItemChanged(holder.adapterPosition + 2)
    }
}
