/*
 * Turns a picked blood entry into its id, stores it on the adapter and in bloodSubmit, reports it
 * through selfServiceEdit, then hides the keyboard.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View
import android.widget.AdapterView
import com.google.firebase.crashlytics.internal.common.CommonUtils
import kotlin.jvm.internal.Ref

internal class BloodItemClickListener(
    private val holder: SelfServiceEditEmpinfoAdapter.ViewHolder,
    private val bloodSubmit: Ref.ObjectRef<String>,
    private val adapter: SelfServiceEditEmpinfoAdapter,
    private val position: Int
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View?, index: Int, id: Long) {
        var value = parent.getItemAtPosition(index).toString()
        // Swaps the picked name for the id of the bloodmap entry with an equal name, so a name
        // stored with id 3 submits "3"; with no match, or a null body or map, the raw text is kept
        // and adapter.blood stays unchanged.
        adapter.body?.bloodmap?.forEach { item ->
            if (item.name.equals(value)) {
                adapter.blood = item.id
                value = item.id.toString()
            }
        }
        bloodSubmit.element = value

        adapter.selfServiceEdit?.invoke(
            value,
            "blood",
            bloodSubmit.element.toString()
        )

        CommonUtils.hideKeyboard(adapter.context, holder.itemView)


    }

}
