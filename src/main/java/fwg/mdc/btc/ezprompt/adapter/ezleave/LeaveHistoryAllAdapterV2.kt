/*
 * Binds each absence-history entry to a card row: the absence name, an icon loaded with Glide, a
 * status text coloured by status code, a nested list of info lines, and delete and attachment
 * icons shown only for some entries. Taps on the card, the delete icon and the attachment icon are
 * passed to the three nullable callback properties, which the owner must set before the list can
 * be tapped. Each call to onBindViewHolder builds a fresh LeaveHistoryAllAdapterV2list for that
 * row's listinfo.
 */
package fwg.mdc.btc.ezprompt.adapter.ezleave

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencehistory.Body
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencehistory.ListabsencehistoryItem
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencehistory.ListinfoItem

class LeaveHistoryAllAdapterV2(
    val context: Context,
    val listabsencehistoryItem: ArrayList<ListabsencehistoryItem>,
    val body: Body,
    val statusHide: Boolean?
) :
    RecyclerView.Adapter<LeaveHistoryAllAdapterV2.ViewHolder>() {
    /**
     * Holds only the nested adapter created by the most recent bind; each row's RecyclerView keeps
     * its own instance.
     */
    private var adapter: LeaveHistoryAllAdapterV2list? = null
    /**
     * Invoked as (item, body.userid, holder.adapterPosition) when the card is tapped; it is
     * unwrapped with !!, so it must be set before any tap.
     */
    var leaveHistoryCallBackToDetail: ((ListabsencehistoryItem, String, Int) -> Any)? = null
    var leaveHistoryCallBackToAttach: ((ListabsencehistoryItem, String, Int) -> Any)? = null
    /**
     * Receives both the position captured at bind time and the holder's adapter position at click
     * time; these differ if rows were inserted or removed without a rebind.
     */
    var leaveHistoryCallBackToDelete: ((ListabsencehistoryItem, String, Int, Int) -> Any)? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.tvLeaveHistoryTypeBar.text = listabsencehistoryItem[position]?.absencenm
        // The delete icon stays GONE unless the code is AP or WA; for those two codes statusHide
        // then makes the final choice, so with statusHide false no row shows it.
        if (listabsencehistoryItem[position]?.statuscode == "AP") {
            holder.imgLeaveHistoryDelete.visibility = View.VISIBLE
            statusHide(holder)
        }
        else if (listabsencehistoryItem[position]?.statuscode == "WA") {
            holder.imgLeaveHistoryDelete.visibility = View.VISIBLE
            statusHide(holder)
        }
        else {
             holder.imgLeaveHistoryDelete.visibility = View.GONE
        }

        holder.imgLeaveHistoryDelete.setOnClickListener {
            // Thrown NullPointerException if the delete callback is unset, since it is unwrapped
            // with !!.
            leaveHistoryCallBackToDelete!!(
                listabsencehistoryItem[position],
                body.userid,
                position,
                holder.adapterPosition
            )
        }

        Glide.with(context).load(listabsencehistoryItem[position]?.iconurl)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
            .into(holder.imgLeaveHistoryType)
        holder.tvLeaveHistoryTypeDetails.text = listabsencehistoryItem[position]?.status

        // Each listed status code maps to its own colour resource; other codes use the layout's
        // colours.
        if (listabsencehistoryItem[position]?.statuscode == "AP") {
            holder.tvLeaveHistoryTypeDetails.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.Absence2_historyAP
                )
            )
        } else if (listabsencehistoryItem[position]?.statuscode == "WA") {
            holder.tvLeaveHistoryTypeDetails.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.Absence2_historyWA
                )
            )
        } else if (listabsencehistoryItem[position]?.statuscode == "DN") {
            holder.tvLeaveHistoryTypeDetails.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.Absence2_historyDN
                )
            )
        } else if (listabsencehistoryItem[position]?.statuscode == "DC") {
            holder.tvLeaveHistoryTypeDetails.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.Absence2_historyDC
                )
            )
        } else if (listabsencehistoryItem[position]?.statuscode == "UN") {
            holder.tvLeaveHistoryTypeDetails.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.Absence2_historyUN
                )
            )
        } else if (listabsencehistoryItem[position]?.statuscode == "CN") {
            holder.tvLeaveHistoryTypeDetails.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.Absence2_historyCN
                )
            )
        } else if (listabsencehistoryItem[position]?.statuscode == "WC") {
            holder.tvLeaveHistoryTypeDetails.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.Absence2_historyWC
                )
            )
        } else {
            // Restoring the colours captured when the holder was created keeps a recycled view
            // from keeping the previous row's status colour.
            holder.tvLeaveHistoryTypeDetails.setTextColor(holder.defaultStatusColors)
        }

        // Runs on every bind, so scrolling replaces the nested list's layout manager and adapter
        // each time the row is reused.
        setAdapter(holder, position, listabsencehistoryItem[position]?.listinfo)

        holder.cardViewLeaveHistory.setOnClickListener {
            leaveHistoryCallBackToDetail!!(
                listabsencehistoryItem[position],
                body.userid,
                holder.adapterPosition
            )
        }

        // An attachment counts only when attachfile is neither null nor empty; the listener below
        // is set either way but is reachable only while the icon is visible.
        if (listabsencehistoryItem[position].attachfile != null && listabsencehistoryItem[position].attachfile != ""){
            holder.imgLeaveHistoryAttach.visibility = View.VISIBLE
        }else{
            holder.imgLeaveHistoryAttach.visibility = View.GONE
        }
        holder.imgLeaveHistoryAttach.setOnClickListener {
            leaveHistoryCallBackToAttach!!(listabsencehistoryItem[position], body.userid, holder.adapterPosition)
        }
    }

    /**
     * Called only for AP and WA rows; statusHide is unwrapped with !!, so it must be non-null
     * whenever such a row is bound.
     */
    private fun statusHide(holder: ViewHolder) {
        if (statusHide!!) {
            holder.imgLeaveHistoryDelete.visibility = View.VISIBLE
        } else {
            holder.imgLeaveHistoryDelete.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return listabsencehistoryItem.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_leave_history_v2, parent, false)
        )
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardViewLeaveHistory: CardView = itemView.findViewById(R.id.cardViewLeaveHistory)
        val tvLeaveHistoryTypeBar: TextView = itemView.findViewById(R.id.tvLeaveHistoryTypeBar)
        val imgLeaveHistoryDelete: ImageView = itemView.findViewById(R.id.imgLeaveHistoryDelete)
        val imgLeaveHistoryType: ImageView = itemView.findViewById(R.id.imgLeaveHistoryType)
        val tvLeaveHistoryTypeDetails: TextView =
            itemView.findViewById(R.id.tvLeaveHistoryTypeDetails)
        /**
         * Read once, before any setTextColor call, so it holds the layout's own status colours for
         * resetting recycled rows.
         */
        val defaultStatusColors = tvLeaveHistoryTypeDetails.textColors
        val listLeaveHistoryDetails: RecyclerView =
            itemView.findViewById(R.id.listLeaveHistoryDetails)
        val imgLeaveHistoryAttach: ImageView = itemView.findViewById(R.id.imgLeaveHistoryAttach)
    }

    private fun setAdapter(holder: ViewHolder, position: Int, listInfo: List<ListinfoItem?>?) {
        // A vertical LinearLayoutManager is set before the adapter so the nested RecyclerView can
        // lay out the info lines.
        holder.listLeaveHistoryDetails.layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
        adapter = LeaveHistoryAllAdapterV2list(context, listInfo)
        holder.listLeaveHistoryDetails.adapter = adapter

    }
}
