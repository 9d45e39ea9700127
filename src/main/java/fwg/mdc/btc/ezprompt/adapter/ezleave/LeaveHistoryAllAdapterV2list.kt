/*
 * Lists the info lines of one absence-history entry inside its card, creating one row per listinfo
 * element. The row's second text view is always hidden, and the whole line is written into
 * tvLeaveName: only the value for the first three positions, "name: value" from the fourth on. A
 * null list gives no rows, and a null element or field gives empty text.
 */
package fwg.mdc.btc.ezprompt.adapter.ezleave

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencehistory.ListinfoItem

class LeaveHistoryAllAdapterV2list(
    val context: Context,
    val listinfo: List<ListinfoItem?>?
    ) :
    RecyclerView.Adapter<LeaveHistoryAllAdapterV2list.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Hidden on every bind, so recycled rows never show a stale value here.
        holder.tvLeaveValue.visibility = View.GONE
        // Rows after the first three are shown as "name: value"
        if (position > 2) {
            // Missing parts become empty strings, for example name "A" with a null value gives "A:
            // ".
            holder.tvLeaveName.text = (listinfo?.get(position)?.name ?: "") + ": " + (listinfo?.get(position)?.value ?: "")
        } else {
            // Positions 0 to 2 show the value alone, or an empty line if the item or value is
            // null.
            holder.tvLeaveName.text = listinfo?.get(position)?.value ?: ""
        }

    }

    override fun getItemCount(): Int {
        // A null listinfo gives zero rows rather than an error.
        return listinfo?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_leave_v2_list, parent, false)
        )
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var constraintLayoutrowlist: ConstraintLayout =
            itemView.findViewById(R.id.constraintLayoutrowlist)
        var tvLeaveName: TextView = itemView.findViewById(R.id.tvLeaveName)
        var tvLeaveValue: TextView = itemView.findViewById(R.id.tvLeaveValue)

    }

}
