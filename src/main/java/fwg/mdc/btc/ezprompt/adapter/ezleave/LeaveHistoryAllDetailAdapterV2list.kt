/*
 * Shows the name/value pairs of one approval step as rows inside the nested list that
 * LeaveHistoryAllDetailAdapterV2 creates for each step. A null list counts as zero rows.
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
import fwg.mdc.btc.ezprompt.model.ezleave.new_getabsencehistory.ListinfoItem

class LeaveHistoryAllDetailAdapterV2list(val context: Context, val listinfo: List<ListinfoItem>?) :
    RecyclerView.Adapter<LeaveHistoryAllDetailAdapterV2list.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // orEmpty blanks a null name or value, so a recycled row does not show stale text.
        holder.tvLeaveName.text = listinfo?.get(position)?.name.orEmpty()
        holder.tvLeaveValue.text = listinfo?.get(position)?.value.orEmpty()
    }

    override fun getItemCount(): Int {
        // A null listinfo yields zero rows, so onBindViewHolder is never called for it.
        return listinfo?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewDocumentListAllData = LayoutInflater.from(parent.context).inflate(
            R.layout.row_leave_history_detail_v2_list, parent, false
        )

        return ViewHolder(viewDocumentListAllData)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var constraintLayoutrowlist: ConstraintLayout = itemView.findViewById(R.id.constraintLayoutrowlist)
        var tvLeaveName: TextView = itemView.findViewById(R.id.tvLeaveName)
        var tvLeaveValue: TextView = itemView.findViewById(R.id.tvLeaveValue)
    }
}
