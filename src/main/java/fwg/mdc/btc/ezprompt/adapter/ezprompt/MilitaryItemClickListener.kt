/*
 * Turns a picked military entry into its id, stores it on the adapter and in militarySubmit,
 * reports it through selfServiceEdit, then hides the keyboard.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View
import android.widget.AdapterView
import com.google.firebase.crashlytics.internal.common.CommonUtils
import kotlin.jvm.internal.Ref

internal class MilitaryItemClickListener(
    private val holder: SelfServiceEditEmpinfoAdapter.ViewHolder,
    private val militarySubmit: Ref.ObjectRef<String>,
    private val adapter: SelfServiceEditEmpinfoAdapter,
    private val position: Int
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View?, index: Int, id: Long) {
        var value = parent.getItemAtPosition(index).toString()
        // Swaps the picked name for the id of the militarymap entry with an equal name, so a name
        // stored with id 2 submits "2"; with no match, or a null body or map, the raw text is
        // kept.
        adapter.body?.militarymap?.forEach { item ->
            if (item.name.equals(value)) {
                adapter.military = item.id
                value = item.id.toString()
            }
        }
        militarySubmit.element = value

        // Unlike the row-based calls in the focus listener, the first argument here is the index
        // of the picked list item.
        adapter.selfServiceEdit?.invoke(
            index.toString(),
            "military",
            militarySubmit.element.toString()
        )

        CommonUtils.hideKeyboard(adapter.context, holder.itemView)


    }

}
