/*
 * A RecyclerView adapter that shows one card per leave type, with its entitlement and remaining
 * balance, grouped under sticky headers keyed by each row's stickyID. The list comes from the
 * constructor or from updateLeaveTypeList, which swaps it and posts a full refresh on the UI
 * thread. Tapping a card passes the row and the adapter's userID to leaveBlanceCallBack, but only
 * when enableTool is true. leaveList and enableTool must be non-null before rows are bound or
 * tapped, and the callback must be set before a row with a balance is tapped.
 */
package fwg.mdc.btc.ezprompt.adapter.ezleave

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter

import com.cyrozo.ActivityUnit
import com.cyrozo.NumberUtil

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.data.viewabsencebalance_data.ListSumpaidtypeItem

import java.util.ArrayList

/**
 * userID is never read here except to hand it back through the callback, and enableTool is read on
 * every tap rather than once at bind time.
 */
class LeaveBlanceManagerAdapter (private var userID:String,
                                 private var leaveList: ArrayList<ListSumpaidtypeItem>? = null,
                                 var enableTool: Boolean?
) : RecyclerView.Adapter<LeaveBlanceManagerAdapter.ViewHolder>(),
    StickyHeaderAdapter<LeaveBlanceManagerAdapter.HeaderViewHolder> {

    /**
     * The callback gets the tapped row and the constructor's userID, and its return value is
     * ignored.
     */
    var leaveBlanceCallBack: ((item: ListSumpaidtypeItem, _userID: String)->Any)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_leave, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val type = getItemViewType(position);
        with(leaveList!![position]){
            holder.tv_absencetype.text = absencetype
            holder.entitlement.text = entitlement
            // Only the non-zero parts of the remaining balance are shown
            if (balanceday.equals("0") && balancehour.equals("0") && balanceminute.equals("0")){
                // The three parts are compared as exact strings, so only the text "0" counts as
                // zero.
                holder.balanceday.text = "-"
            }else if(balancehour.equals("0") && balanceminute.equals("0")){
                holder.balanceday.text = balanceday + " "+ holder.itemView.context.resources.getString(R.string.leave_day)
            }else if(balanceday.equals("0")){
                // Day "0", hour "3", minute "0" reaches this branch and shows "3 hour 0 min",
                // because both hour and minute are always shown here.
                holder.balanceday.text = balancehour+" "+holder.itemView.context.resources.getString(R.string.leave_hour_f) +" " + balanceminute+ " "+ holder.itemView.context.resources.getString(R.string.leave_min_f)
            }else if(balancehour.equals("0")) {
                holder.balanceday.text = balanceday + " "+ holder.itemView.context.resources.getString(R.string.leave_day) + " " + balanceminute + " "+ holder.itemView.context.resources.getString(R.string.leave_min_f)
            }else if(balanceminute.equals("0")){
                holder.balanceday.text = balanceday + " "+ holder.itemView.context.resources.getString(R.string.leave_day)+ " "+ balancehour + " "+ holder.itemView.context.resources.getString(R.string.leave_hour_f)
            }else{
                holder.balanceday.text = balanceday + " "+ holder.itemView.context.resources.getString(R.string.leave_day)+ " "+ balancehour + " "+ holder.itemView.context.resources.getString(R.string.leave_hour_f)+" " + balanceminute+ " "+ holder.itemView.context.resources.getString(R.string.leave_min_f)
            }
        }

        // getItemViewType returns 0 for every position, so every row gets the arrow and a click
        // listener.
        if (type == 0 ) {
            holder.imgNext.visibility = View.VISIBLE

            // The listener keeps the position from bind time, and the size check below makes sure
            // that index still exists if the list was replaced before the tap.
            holder.cardView
                .setOnClickListener {
                    if (enableTool!!) {
                        if (leaveList!!.size>=position+1){
                            val leaveInfo = leaveList!![position]
                            leaveInfo?.let {lvInfo->
                                // Rows with no remaining balance do not trigger the callback
                                if (lvInfo.balanceday!!.equals("0") &&
                                        lvInfo.balancehour!!.equals("0") &&
                                        lvInfo.balanceminute!!.equals("0")){

                                }else{
                                    leaveBlanceCallBack!!.invoke(lvInfo,userID)
                                }
                            }

                        }
                    }
                }
        }
    }

    override fun getItemCount(): Int {
        return leaveList!!.size
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    /**
     * Rows with the same stickyID that sit next to each other share one header, and an empty or
     * null list gives header id 0.
     */
    override fun getHeaderId(position: Int): Long {
        if (leaveList == null || leaveList!!.size == 0) return 0
        return NumberUtil.parseLong(leaveList!![position]!!.stickyID.toString())
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        return HeaderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_welfare_history_header, parent, false)
        )
    }

    /**
     * Every position gives view type 0, and the row is read only to index the list.
     */
    override fun getItemViewType(position: Int): Int {
        val leaveInfo = leaveList!![position]
        leaveInfo.let {

            return 0
        }
    }

    override fun onBindHeaderViewHolder(holder: HeaderViewHolder, position: Int) {
        val itemHeaderTitlearr = holder.itemView.context.resources.getStringArray(R.array.leave_type_header)
        if (leaveList == null || leaveList!!.size == 0) return
        // stickyID is a 1-based index into the leave_type_header array, so stickyID 1 shows the
        // array's first entry.
        holder.text.text = itemHeaderTitlearr[leaveList!![position]!!.stickyID!! - 1]
    }


    inner class HeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val text: TextView = v.findViewById(R.id.welfare_history_header)
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tv_absencetype: TextView = v.findViewById(R.id.tv_absencetype)
        val entitlement: TextView = v.findViewById(R.id.title_total)
        /**
         * This field is bound to the remaining-balance view and holds the full day/hour/minute
         * text, not just days.
         */
        val balanceday: TextView = v.findViewById(R.id.title_remain)
        val cardView: CardView = v.findViewById(R.id.card_view)
        val imgNext: ImageView = v.findViewById(R.id.img_next)
    }

    /**
     * A null argument keeps the current list. The refresh is posted through ActivityUnit's
     * activity so this can be called off the UI thread, and the log line is written in both cases.
     */
    fun updateLeaveTypeList(_leaveTypeList: ArrayList<ListSumpaidtypeItem>?) {
        _leaveTypeList?.let {
            leaveList = it
            ActivityUnit.getActivity().runOnUiThread {
                notifyDataSetChanged()
            }

        }
        Log.d("LaveScreen","notify")

    }
}
