/*
 * Shows one collapsible card per team member, with the member's name, round profile image, absence
 * count and a nested list of that member's absence records. Each bind builds a new child adapter
 * for the nested list. The child adapter's attach and more callbacks are forwarded to this
 * adapter's two callback fields, with the group position added, and the group item too for more.
 * Both outer callbacks must be assigned before a child callback fires, or the forwarding lambda
 * throws NullPointerException. Whether a card is expanded is kept only in the nested list's
 * visibility.
 */
package fwg.mdc.btc.ezprompt.adapter.ezleave

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsencehistory.ListabsencehistoryItem
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsencehistory.ListteamabsencehistoryItem

class LeaveSubordinateMainHistoryAllAdapterV2(val context: Context, val listteamabsencehistoryTemp: ArrayList<ListteamabsencehistoryItem>) : RecyclerView.Adapter<LeaveSubordinateMainHistoryAllAdapterV2.ViewHolder>() {

    /**
     * Holds only the child adapter made by the latest setAdapter call; every bind replaces it, so
     * it does not stand for any particular row.
     */
    private var adapter: LeaveSubordinateMainHistoryAllAdapterV2list? = null

    /**
     * Arguments are the group position, the tapped absence item and that item's position in the
     * child list.
     */
    var leaveSubordinateMainAttachToMainCallBack: ((Int, ListabsencehistoryItem, Int) -> Any?)? = null
    /**
     * Arguments are the group item, the group position, the absence item and its child position.
     */
    var leaveSubordinateMainMoreToMainCallBack: ((ListteamabsencehistoryItem, Int, ListabsencehistoryItem, Int) -> Any?)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_leave_approve_v2, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvLeaveApproveTypeBar.text = listteamabsencehistoryTemp[position]?.empname
        // Three records show as "(3)"; a null absence list makes the size null and the text
        // "(null)".
        holder.tvLeaveApproveNumber.text = "(".plus(listteamabsencehistoryTemp[position]?.listabsencehistory?.size).plus(")")
        Glide.with(context)
                .load(listteamabsencehistoryTemp[position]?.image)
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions()
                        .placeholder(R.drawable.feed_profile)
                        .error(R.drawable.feed_profile)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(holder.imgLeaveApproveEmployee)

        // INVISIBLE rather than GONE, so the checkbox still takes up its space in the layout.
        holder.checkBoxLeaveApprove.visibility=View.INVISIBLE

        // Collapses the card on every bind, so a recycled holder does not carry over another
        // member's expanded state.
        holder.listLeaveApproveDetails.visibility = View.GONE

        // Tapping the card toggles the nested list between shown and hidden.
        holder.cardViewLeaveApprove.setOnClickListener {
            if (holder.listLeaveApproveDetails.visibility == View.VISIBLE) {
                holder.listLeaveApproveDetails.visibility = View.GONE
            } else {
                holder.listLeaveApproveDetails.visibility = View.VISIBLE
            }
        }

        setAdapter(holder, position, listteamabsencehistoryTemp[position]?.listabsencehistory)
    }

    /**
     * Makes a new layout manager and child adapter on every bind, because the holder may last have
     * shown a different member's records.
     */
    private fun setAdapter(holder: ViewHolder, positionGroup: Int, listabsencehistory: List<ListabsencehistoryItem?>?) {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        holder.listLeaveApproveDetails.layoutManager = linearLayoutManager
        adapter = LeaveSubordinateMainHistoryAllAdapterV2list(context, listabsencehistory)
        holder.listLeaveApproveDetails.adapter = adapter
        //pass the child list callbacks to outside
        adapter?.LeaveSubordinateMainAttachCallBack = { o, position ->
            leaveSubordinateMainAttachToMainCallBack?.invoke(positionGroup, o, position)
                    ?: throw NullPointerException()
        }

        // The group item is fetched with positionGroup when the callback runs, not when the row is
        // bound.
        adapter?.LeaveSubordinateMainMoreCallBack = { o, position ->
            leaveSubordinateMainMoreToMainCallBack?.invoke(listteamabsencehistoryTemp.get(positionGroup), positionGroup, o, position)
                    ?: throw NullPointerException()
        }
    }

    override fun getItemCount(): Int {
        return listteamabsencehistoryTemp.size
    }

    /**
     * Finds each child view once per inflated row, so binding does not repeat the lookups.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardViewLeaveApprove: CardView = itemView.findViewById(R.id.cardViewLeaveApprove)
        val imgLeaveApproveEmployee: ImageView = itemView.findViewById(R.id.imgLeaveApproveEmployee)
        val tvLeaveApproveTypeBar: TextView = itemView.findViewById(R.id.tvLeaveApproveTypeBar)
        val tvLeaveApproveNumber: TextView = itemView.findViewById(R.id.tvLeaveApproveNumber)
        val checkBoxLeaveApprove: CheckBox = itemView.findViewById(R.id.checkBoxLeaveApprove)
        val listLeaveApproveDetails: RecyclerView = itemView.findViewById(R.id.listLeaveApproveDetails)
    }
}
