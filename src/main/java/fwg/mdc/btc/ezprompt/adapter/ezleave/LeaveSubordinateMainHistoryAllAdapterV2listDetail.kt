/*
 * Renders the info items of one absence history entry as single-line text rows inside a row of the
 * parent list. The first three positions show only the item's value, and later positions show its
 * name and value together. A null list or null fields produce zero rows or empty text.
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
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsencehistory.ListinfoItem

class LeaveSubordinateMainHistoryAllAdapterV2listDetail(val context: Context, val listinfo: List<ListinfoItem?>?) : RecyclerView.Adapter<LeaveSubordinateMainHistoryAllAdapterV2listDetail.ViewHolder>(){

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.apply {
            // The second text view is always hidden, so each row shows a single line.
            tvLeaveValue.visibility = View.GONE
            // Positions 0 to 2 show the value alone, and positions 3 and later add the name. For
            // example, name "Days" with value "2" shows "2" at position 1 and "Days: 2" at
            // position 3. A null name or value becomes "", so at position 3 both null give ": ".
            if (position > 2){
                tvLeaveName.text = (listinfo?.get(position)?.name ?: "") + ": " + (listinfo?.get(position)?.value ?: "")

            }else{
                tvLeaveName.text = listinfo?.get(position)?.value ?: ""
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return listinfo?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_leave_v2_list,parent,false))
    }

    inner class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        var constraintLayoutrowlist: ConstraintLayout = itemView.findViewById(R.id.constraintLayoutrowlist)
        var tvLeaveName: TextView = itemView.findViewById(R.id.tvLeaveName)
        var tvLeaveValue: TextView = itemView.findViewById(R.id.tvLeaveValue)
    }
}
