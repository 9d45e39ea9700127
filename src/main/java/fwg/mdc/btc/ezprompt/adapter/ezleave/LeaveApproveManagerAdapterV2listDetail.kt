/*
 * Shows one absence request's info entries as a nested list, one text line per entry, with a null
 * list giving zero rows.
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
import fwg.mdc.btc.ezprompt.model.ezleave.new_getapprovallist.ListinfoItem

class LeaveApproveManagerAdapterV2listDetail(
    val context: Context,
    val listinfo: List<ListinfoItem>?
) : RecyclerView.Adapter<LeaveApproveManagerAdapterV2listDetail.ViewHolder>() {
    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var constraintLayoutrowlist: ConstraintLayout = itemView.findViewById(R.id.constraintLayoutrowlist)
        var tvLeaveName: TextView = itemView.findViewById(R.id.tvLeaveName)

        var tvLeaveValue: TextView = itemView.findViewById(R.id.tvLeaveValue)
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The value view is always hidden, so name and value both go into tvLeaveName.
        holder.tvLeaveValue.visibility = View.GONE

        // Positions 0 to 2 show only the value, and later positions show "name: value". For
        // example, name "Reason" and value "Sick" give "Reason: Sick", and a null name gives ":
        // Sick".
        if(position > 2){
            holder.tvLeaveName.text = "${listinfo?.get(position)?.name ?: ""}: ${listinfo?.get(position)?.value ?: ""}"
        }else{
            holder.tvLeaveName.text = "${listinfo?.get(position)?.value ?: ""}"
        }


    }

    override fun getItemCount(): Int {
        return listinfo?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.row_leave_v2_list,
            parent, false)
        return ViewHolder(view)
    }


}
