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
    /**
     * Only majormap is searched. A null body or majormap throws at the !! rather than skipping the
     * lookup. An unmatched name is submitted as shown.
     */
    override fun onItemClick(parent: AdapterView<*>?, clickedView: View?, itemIndex: Int, rowId: Long) {
        var selection: String = parent!!.getItemAtPosition(itemIndex).toString()
        adapter.body?.majormap!!.forEach {
            if (it.name == selection) {
                adapter.major = it.id
                selection = it.id.toString()
            }
        }
        // The value stored in the Ref can be read by its other holders.
        majorSubmit.element = selection
        adapter.selfServiceEdit?.invoke(selection.toString(), "Major", majorSubmit.element.toString())
        Log.d(adapter.TAG, "$selection Major ${majorSubmit.element} ")
        CommonUtils.hideKeyboard(adapter.context, holder.itemView)
    }
}
