package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.util.Log
import android.view.View
import android.widget.AdapterView
import com.google.firebase.crashlytics.internal.common.CommonUtils
import kotlin.jvm.internal.Ref

internal class SchoolItemClickListener(private val holder: SelfServiceNewEducationAdapter.ViewHolder, private val schoolSubmit: Ref.ObjectRef<String>, private val adapter: SelfServiceNewEducationAdapter, private val position: Int) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, rowPosition: Int, rowId: Long) {
        var data: String = parent!!.getItemAtPosition(rowPosition).toString()
        // Throws if schoolNew is null. The id, country and province are looked up only when it has
        // entries. Otherwise the shown name is submitted and schoolSubmit keeps its earlier value.
        if (adapter.schoolNew?.size!! > 0) {
            adapter.schoollistNew?.forEach {
                if (it.schoolname.equals(data)) {
                    data = "${it.schoolid}"
                    adapter.schoolid = it.schoolid
                    adapter.school = it.schoolid
                    schoolSubmit.element = it.schoolid
                    adapter.countrySubmit = it.country
                    adapter.stateSubmit = it.province
                    Log.d(adapter.TAG, "schoolNew $data ${schoolSubmit.element} ${adapter.countrySubmit} ${adapter.stateSubmit}")
                }
            }
        }
        adapter.selfServiceEdit?.invoke(data, "School", "${schoolSubmit.element}")
        Log.d(adapter.TAG, "$rowPosition school ${schoolSubmit.element} ")
        CommonUtils.hideKeyboard(adapter.context, holder.itemView)
        // Rebinds the two rows below this one after countrySubmit and stateSubmit have changed.
        adapter.notifyItemChanged(holder.adapterPosition + 1)
        adapter.notifyItemChanged(holder.adapterPosition + 2)
    }
}
