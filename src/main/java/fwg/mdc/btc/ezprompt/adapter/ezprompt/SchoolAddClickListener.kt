/*
 * Handles a click on a school row: when the adapter's schoolNew list is empty, it asks the adapter
 * to rebind the row at the holder's current position.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View
import fwg.mdc.btc.ezprompt.R
import kotlin.jvm.internal.Ref

internal class SchoolAddClickListener(private val holder: SelfServiceNewEducationAdapter.ViewHolder, private val schoolmap: Ref.ObjectRef<List<String>>, private val adapter: SelfServiceNewEducationAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // schoolNew must not be null here, because the !! throws if it is.
        if (adapter.schoolNew?.size!! <= 0) {
            if (adapter.schoolNew?.size!! > 0) {
                schoolmap.element = adapter.schoolNew!!
                holder.tvEditEmployeeTIL.hint = adapter.context.getString(R.string.self_education_school) + " " + adapter.context.getString(R.string.self_required_field)
                holder.atEditEmployeeSearchM.setText("")
            }
            // adapterPosition is read when the click happens, so it follows any later move of the
            // row.
            adapter.notifyItemChanged(holder.adapterPosition)
        }
    }
}
