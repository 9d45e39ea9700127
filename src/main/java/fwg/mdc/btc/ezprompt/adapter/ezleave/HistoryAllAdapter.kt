/*
 * Binds a list of ListapprovalItem leave records to RecyclerView rows that show the leave type,
 * start and end dates, extra hours, duration, a status icon and an attachment icon, with row
 * backgrounds alternating between two colours. Each row sits in a SwipeLayout, and its right swipe
 * reveals a delete button. Whether that swipe is allowed is set at bind time and set again on
 * every touch-down, from enableTool and the row's status and cancel fields. Tapping the delete
 * button opens a cancel or reject dialog, chosen first by the adapter's state string and then by
 * the row's statuscode. The list, state, context and enableTool come from the secondary
 * constructor, which has to be used because binding dereferences enableTool and context.
 */
package fwg.mdc.btc.ezprompt.adapter.ezleave

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyrozo.ScreenUnit
import com.daimajia.swipe.SwipeLayout
import com.gdacciaro.iOSDialog.iOSDialogBuilder

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.data.LeaveHistoryInfo
import fwg.mdc.btc.ezprompt.data.viewHistory.ListapprovalItem
import fwg.mdc.btc.ezprompt.extension.language
import fwg.mdc.btc.ezprompt.extension.ezleave.dialogCancelApproveData
import fwg.mdc.btc.ezprompt.extension.ezleave.dialogReject
import fwg.mdc.btc.ezprompt.screen.ezprompt.FullImageScreen

class HistoryAllAdapter() : RecyclerView.Adapter<HistoryAllAdapter.ViewHolder>() {

    private var listapprovalItem: ListapprovalItem?= null
    private var listapprovalItemTwo: ListapprovalItem?= null
    /**
     * Holds the list passed to the constructor; getItemCount, getItemViewType and onBindViewHolder
     * all index into it.
     */
    private var dataList1: ArrayList<ListapprovalItem> = ArrayList()
    /**
     * Chooses what the delete button does: "All", "Approve", "Wait", or any other value.
     */
    private var state:String?=null
    /**
     * Stays null until the secondary constructor sets it, and binding reads it with !!, so an
     * adapter built with the empty constructor throws on its first bind.
     */
    private var enableTool:Boolean?=null
    /**
     * Set only by the secondary constructor; the dialogs opened by the delete button need it.
     */
    lateinit var context: Context
    var dataHistoryAllCalcel: (( ListapprovalItem) -> Any)? =null
    /**
     * Replaced by a new ScreenUnit on every bind; the attachment click handler uses it to open the
     * full-image screen.
     */
    var screenFragment: ScreenUnit?=null
    var view: View? = null
        private set
    val type: Int? = 0

    /**
     * View type for the empty layout; VIEW_TPYE1 is the type for a leave row.
     */
    private var VIEW_TPYE0 = 0
    private val VIEW_TPYE1 = 1

    constructor(context1:Context, dataList: ArrayList<ListapprovalItem>, stateCheck:String,enableTool:Boolean) : this() {
        this.dataList1 = dataList
        this.state = stateCheck
        this.context = context1
        this.enableTool = enableTool
    }


    /**
     * Fills one row and attaches its listeners. The touch and click lambdas capture position, so
     * they read whichever item sits at that index when the event fires.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        screenFragment = ScreenUnit()
        for (item in dataList1){
            Log.e("dataList1",item.toString())
        }
        val listapprovalItem = dataList1.get(position)
        Log.e("listapprovalItem data",listapprovalItem.toString())
        holder.tv_leave_type.text = listapprovalItem.absencenm


        // Both language branches set the same text, and startdate and enddate must be non-null or
        // !! throws.
        if (language.equals("th") || language.equals("TH")){
            holder.tv_date_start.text = listapprovalItem.startdate!!
            holder.tv_date_end.text = listapprovalItem.enddate!!
        }else{
            holder.tv_date_start.text = listapprovalItem.startdate!!
            holder.tv_date_end.text = listapprovalItem.enddate!!
        }

        holder.tv_hour_format.text = listapprovalItem.additional

        holder.tv_date.text = listapprovalItem.duration

        // A row counts as cancelled when statuscode is CN or cancel is "1". Then the cancel icon
        // shows and right swipe is turned off; otherwise the icon is hidden and swipe is turned
        // on.
        if (listapprovalItem.statuscode.equals("CN") || listapprovalItem.cancel.equals("1") ){
            holder.ic_cancel_leave.visibility = View.VISIBLE
            holder.swipeLayout.setRightSwipeEnabled(false)
        }else{
            holder.ic_cancel_leave.visibility = View.GONE
            holder.swipeLayout.setRightSwipeEnabled(true)
        }


        // The swipe flag set just above is set again here from enableTool alone, so right after
        // binding, swipe is on exactly when enableTool is true, while the cancel icon still
        // follows the status check.
        Log.e("enableTool",enableTool.toString())
        if (enableTool!!){
            holder.swipeLayout.setRightSwipeEnabled(true)
        }else{
            holder.swipeLayout.setRightSwipeEnabled(false)
        }


        // On every touch-down the swipe rule is recomputed from enableTool and the row's status.
        // enableTool false, DN or DC, or cancel "1", disables right swipe, and anything else
        // enables it. This replaces whatever the bind-time enableTool check set.
        holder.bgLeaveList.setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (dataList1 != null){
                        // Looks up the item by the position captured when the row was bound.
                        listapprovalItemTwo = dataList1[position]
                        if (enableTool!!){
                            Log.e("enableTool",enableTool.toString())
                        }

                        // Example: with enableTool true, statuscode "AP" and cancel "0", the row
                        // falls to the second branch and swipe is enabled; the same row with
                        // cancel "1" reaches the last branch and stays disabled.
                        if (!enableTool!! || listapprovalItemTwo!!.statuscode.equals("DN") || listapprovalItemTwo!!.statuscode.equals("DC")){
                            holder.swipeLayout.setRightSwipeEnabled(false)
                        }else if(!listapprovalItemTwo!!.cancel.equals("1")){
                            holder.swipeLayout.setRightSwipeEnabled(true)
                        }else{
                            holder.swipeLayout.setRightSwipeEnabled(false)
                        }


                    }


                }
                MotionEvent.ACTION_MOVE -> {
                    Log.e("ACTION_MOVE","ACTION_MOVE")
                }
            }
            // Passes the event on to the row's own onTouchEvent so its normal touch handling still
            // runs; if v were null, the event is reported as consumed.
            return@setOnTouchListener  v?.onTouchEvent(event) ?: true
        }

        // The action depends first on the adapter's state and, for "All" or an unknown state, on
        // the row's statuscode.
        holder.delete_btn.setOnClickListener {
           if (dataList1 != null){
               listapprovalItemTwo = dataList1[position]

               Log.e("listapprovalItem position",position.toString())
               Log.e("listapprovalItem listapprovalItemTwo",listapprovalItemTwo.toString())
               Log.e("listapprovalItem delete_btn","${listapprovalItemTwo!!.startdate}\t${listapprovalItemTwo!!.enddate}")
               // In "All" mode, only DN and DC open the reject dialog. AP, WA, WC, CN and any
               // other code open the cancel dialog with an empty tag, and each of these branches
               // then refreshes the whole list.
               if (state.equals("All")){
                   if (listapprovalItemTwo!!.statuscode.equals("AP")){
                       dialogCancelApproveData(context,context,listapprovalItemTwo!!,"")
                       notifyDataSetChanged()

                   } else if (listapprovalItemTwo!!.statuscode.equals("DN")|| listapprovalItemTwo!!.statuscode.equals("DC")) {
                       dialogReject(context,context)
                       notifyDataSetChanged()

                   } else if (listapprovalItemTwo!!.statuscode.equals("WA")) {
                       dialogCancelApproveData(context,context,listapprovalItemTwo!!,"")
                       notifyDataSetChanged()

                   } else if (listapprovalItemTwo!!.statuscode.equals("WC")) {
                       dialogCancelApproveData(context,context,listapprovalItemTwo!!,"")
                       notifyDataSetChanged()

                   } else if (listapprovalItemTwo!!.statuscode.equals("CN")) {
                       dialogCancelApproveData(context,context,listapprovalItemTwo!!,"")
                       notifyDataSetChanged()

                   }else{
                       dialogCancelApproveData(context,context,listapprovalItemTwo!!,"")
                       notifyDataSetChanged()

                   }
               }else if (state.equals("Approve")){
                   // Approve and Wait pass their own tag to the dialog and do not call
                   // notifyDataSetChanged here.
                   Log.e("listapprovalItem Approve","${listapprovalItemTwo}")
                   dialogCancelApproveData(context,context,listapprovalItemTwo!!,"Approve")
               }else if (state.equals("Wait")){
                   dialogCancelApproveData(context,context,listapprovalItemTwo!!,"Wait")
               }else{
                   // Any other state acts like the default "All" branch: an empty tag, then a full
                   // refresh.
                   Log.e("listapprovalItem delete all ",listapprovalItemTwo.toString())
                   dialogCancelApproveData(context,context,listapprovalItemTwo!!,"")
                   notifyDataSetChanged()
               }

           }else{
               val dialog = iOSDialogBuilder(context)
                   .setTitle("ไม่สำเร็จ")
                   .setSubtitle("ไม่สามารถยกเลิกได้ ")
                   .setBoldPositiveLabel(true)
                   .setCancelable(false)
                   .setPositiveListener("ยืนยัน") {
                       it.dismiss()

                   }
               dialog.build().show()
           }
        }

        // Even positions get Pool_Blue and odd ones white, so rows 0 and 2 are blue and rows 1 and
        // 3 are white. The colour is set on every bind, so a recycled row never keeps its old
        // colour.
        if (position % 2 == 0 ){
            holder.bgLeaveList.setBackgroundResource(R.color.Pool_Blue)

        }else{
            holder.bgLeaveList.setBackgroundResource(R.color.Storms_May_Sweep_white)
        }

        // Only these three statuscheckname values set an icon; any other value clears the image.
        if (listapprovalItem.statuscheckname.equals("Approve")){
            holder.icLeaveStatus.setImageResource(R.drawable.ic_tab_approve)

        }else if (listapprovalItem.statuscheckname.equals("Reject")){
            holder.icLeaveStatus.setImageResource(R.drawable.ic_tab_reject)

        }else if (listapprovalItem.statuscheckname.equals("Wait")){
            holder.icLeaveStatus.setImageResource(R.drawable.ic_tab_wait)

        }else{
            holder.icLeaveStatus.setImageDrawable(null)
        }


        // The icon shows only when attachfile is non-null and non-empty. A null value passes the
        // outer check, because the nullable equals returns false, and the inner null check then
        // hides the icon.
        if (!(listapprovalItem.attachfile.equals(""))){
            if (listapprovalItem.attachfile != null && !listapprovalItem.attachfile.equals("")){
                holder.icLeaveShowlist.visibility = View.VISIBLE
            } else{
                holder.icLeaveShowlist.visibility = View.GONE
            }

        }else{
            holder.icLeaveShowlist.visibility = View.GONE
        }
        // Opens FullImageScreen for this row's attachment through screenFragment. The listener is
        // attached on every row, but the icon is visible, and so clickable, only when attachfile
        // is present.
        holder.icLeaveShowlist.setOnClickListener {
            screenFragment?.let {
                it.IntentFragment(FullImageScreen.newInstance(listapprovalItem.attachfile!!))
            }
        }




    }

    override fun getItemCount(): Int {
        return dataList1.size
    }

    /**
     * viewType 0 inflates the empty layout and 1 inflates the leave row; any other value leaves
     * viewHolder null, and the !! throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var viewHolder:ViewHolder? = null
        if (viewType == VIEW_TPYE0){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.empty, parent, false)
            viewHolder = EmptyHolder(view) as HistoryAllAdapter.ViewHolder
        }else if (viewType == VIEW_TPYE1){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_notification_list_ezleave, parent, false)
            viewHolder = ViewHolder(view)
        }

        return viewHolder!!
    }

    /**
     * Reads the item at position before checking the size, so position must be inside the list; a
     * non-empty list yields VIEW_TPYE1.
     */
    override fun getItemViewType(position: Int): Int {
        val modalData = dataList1.get(position)
        Log.e("dataList1.size",dataList1.size.toString())

        if (dataList1.size==0){
            return VIEW_TPYE0
        }else
        {
            return VIEW_TPYE1
        }
    }

    /**
     * Looks up each row view once, when the holder is created, so binding only has to set values
     * on them.
     */
    inner class ViewHolder : RecyclerView.ViewHolder {
        var bgLeaveList:RelativeLayout
        var tv_leave_type:TextView
        var tv_date_start:TextView
        var tv_date_end:TextView
        var tv_hour_format:TextView
        var tv_date:TextView
        var icLeaveStatus:ImageView
        var delete_btn:TextView
        var icLeaveShowlist:ImageView
        var ic_cancel_leave:ImageView
        var swipeLayout:SwipeLayout

        constructor(itemView: View) : super(itemView) {
            bgLeaveList = itemView.findViewById(R.id.bg_leave_list)
            tv_leave_type = itemView.findViewById(R.id.tv_leave_type)
            tv_date_start = itemView.findViewById(R.id.tv_date_start)
            tv_date_end = itemView.findViewById(R.id.tv_date_end)
            // tv_hour_format is bound to the tv_hour view and shows the item's additional field.
            tv_hour_format = itemView.findViewById(R.id.tv_hour)
            tv_date = itemView.findViewById(R.id.tv_date)
            icLeaveStatus = itemView.findViewById(R.id.ic_leave_status)
            delete_btn = itemView.findViewById(R.id.delete_btn)
            icLeaveShowlist = itemView.findViewById(R.id.ic_leave_showlist)
            ic_cancel_leave = itemView.findViewById(R.id.ic_cancel_leave)
            // The SwipeLayout that wraps the row; the bind and touch code turn its right swipe on
            // and off.
            swipeLayout = itemView.findViewById(R.id.swipe_item)

        }
    }

    private fun getLeaveHour(_leaveHistoryInfo: LeaveHistoryInfo): String {
        val leaveAmountFormat = _leaveHistoryInfo.leaveAmountFormat

        val leaveDay = _leaveHistoryInfo.leaveDay
        val leaveHour = _leaveHistoryInfo.leaveHour
        val leaveMin = _leaveHistoryInfo.leaveMin

        return if (leaveAmountFormat != "") {
            leaveAmountFormat!!
        } else {
            if (leaveDay == "" || leaveHour == "" || leaveMin == "") {
                ""
            } else {
                leaveDay + ":" + leaveHour + ":" + leaveMin
            }

        }

    }

    /**
     * Holder for the empty layout; it keeps no view references.
     */
    inner class EmptyHolder : RecyclerView.ViewHolder {
        constructor(itemView: View) : super(itemView) {

        }
    }
}
