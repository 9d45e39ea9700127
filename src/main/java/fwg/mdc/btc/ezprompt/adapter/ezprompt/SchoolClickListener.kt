/*
 * Handles a click on the holder's school field. When the adapter's schoolNew list is empty, it
 * asks the adapter to rebind this holder's current row; otherwise the click does nothing.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View
import fwg.mdc.btc.ezprompt.R
import kotlin.jvm.internal.Ref

class SchoolClickListener(private val holder: SelfServiceEditEducationAdapter.ViewHolder,
                          private val schoolmap: Ref.ObjectRef<List<String>?>,
                          private val adapter: SelfServiceEditEducationAdapter,
                          private val position: Int
):View.OnClickListener{
    override fun onClick(view: View?) {
        if (adapter.schoolNew?.size!! <= 0) {
            if (adapter.schoolNew?.size!! > 0) {
                schoolmap.element = adapter.schoolNew as List<String>
                holder.tvEditEmployeeTIL.hint = adapter.context.getString(R.string.self_education_school) + " " + adapter.context.getString(
                    R.string.self_required_field)
                holder.atEditEmployeeSearchM.setText("")
            }
            // adapterPosition is read at click time, so it names the row the holder shows now even
            // after items have moved.
            adapter.notifyItemChanged(holder.adapterPosition)
        }
    }
}
