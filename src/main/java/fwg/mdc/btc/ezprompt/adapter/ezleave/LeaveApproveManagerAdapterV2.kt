/*
 * Shows one row per employee approval group: the employee name, a count of their absence requests,
 * a circular avatar loaded with Glide, a group checkbox, and a nested vertical list of those
 * requests. Each bind builds a new LeaveApproveManagerAdapterV2list for the row. Its select,
 * attach and more events are forwarded to the outer callbacks with the group position added. The
 * group checkbox only reports the wanted new status, so the caller updates the data.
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
import fwg.mdc.btc.ezprompt.model.ezleave.new_getapprovallist.ListabsencerequestItemTemp
import fwg.mdc.btc.ezprompt.model.ezleave.new_getapprovallist.ListapprovalItemTemp

import java.util.ArrayList

class LeaveApproveManagerAdapterV2(
  val context: Context,
  val listapproval: ArrayList<ListapprovalItemTemp>
) : RecyclerView.Adapter<LeaveApproveManagerAdapterV2.ViewHolder>() {

  /**
   * Receives the group item, its adapter position and the toggled group status.
   */
  var leaveApproveGroupCallBack: ((ListapprovalItemTemp, Int, Boolean) -> Any?)? = null
  /**
   * Receives the group position, the request, the request's position within the group, and its new
   * selected status.
   */
  var leaveApproveSelectToMainCallBack: ((Int, ListabsencerequestItemTemp, Int, Boolean) -> Any?)? =
    null
  var leaveApproveMoreToMainCallBack: ((ListapprovalItemTemp, Int, ListabsencerequestItemTemp, Int) -> Any)? =
    null
  var leaveApproveAttachToMainCallBack: ((Int, ListabsencerequestItemTemp, Int) -> Any)? = null

  /**
   * Holds the nested adapter from the most recent bind; each bind replaces it.
   */
  private var adapter: LeaveApproveManagerAdapterV2list? = null

  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val cardViewLeaveApprove: CardView = itemView.findViewById(R.id.cardViewLeaveApprove)
    val imgLeaveApproveEmployee: ImageView = itemView.findViewById(R.id.imgLeaveApproveEmployee)
    val tvLeaveApproveTypeBar: TextView = itemView.findViewById(R.id.tvLeaveApproveTypeBar)
    val tvLeaveApproveNumber: TextView = itemView.findViewById(R.id.tvLeaveApproveNumber)
    val checkBoxLeaveApprove: CheckBox = itemView.findViewById(R.id.checkBoxLeaveApprove)
    val listLeaveApproveDetails: RecyclerView = itemView.findViewById(R.id.listLeaveApproveDetails)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

    val v = LayoutInflater.from(parent.context)
      .inflate(R.layout.row_leave_approve_v2, parent, false)
    return ViewHolder(v)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.tvLeaveApproveTypeBar.text = listapproval[position].empname
    // For a group with three requests this shows "(3)"; a null list would show "(null)".
    holder.tvLeaveApproveNumber.text = "(" + listapproval[position].listabsencerequest?.size + ")"

    Glide.with(context)
      .load(listapproval[position].iconurl)
      .apply(RequestOptions.circleCropTransform())
      .apply(
        RequestOptions()
          .placeholder(R.drawable.feed_profile)
          .error(R.drawable.feed_profile)
          .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
      )
      .into(holder.imgLeaveApproveEmployee)

    // statusGroup must be non-null here and in the click handler, or the !! throws.
    holder.checkBoxLeaveApprove.isChecked = listapproval[position].statusGroup!!
    holder.checkBoxLeaveApprove.setOnClickListener {
      // The model is not changed here; the inverse of the stored flag is sent, so stored true
      // reports false.
      val status = !listapproval[position].statusGroup!!
      if (leaveApproveGroupCallBack != null) {
        leaveApproveGroupCallBack!!(listapproval[position], position, status)
      }
    }

    //Sub Absence Request detailed...
    setAdapter(holder, position, listapproval[position].listabsencerequest)
  }

  override fun getItemCount(): Int {
    return listapproval.size
  }

  /**
   * Runs on every bind and gives the row a fresh layout manager and adapter; listabsencerequest
   * must be non-null.
   */
  private fun setAdapter(
    holder: ViewHolder,
    positionGroup: Int,
    listabsencerequest: List<ListabsencerequestItemTemp>?
  ) {

    val mLayoutManager = LinearLayoutManager(context)
    mLayoutManager.orientation = RecyclerView.VERTICAL
    holder.listLeaveApproveDetails.layoutManager = mLayoutManager

    adapter = LeaveApproveManagerAdapterV2list(
      context, listabsencerequest!!
    )
    holder.listLeaveApproveDetails.adapter = adapter

    // The lambda captures positionGroup so nested events carry the group index, and it reads the
    // outer callback only when an event fires.
    adapter!!.leaveApproveSelectCallBack = { item, position, status ->
      //Send Back To Main
      leaveApproveSelectToMainCallBack?.invoke(positionGroup, item, position, status)!!
    }

    adapter!!.leaveApproveAttachCallBack = { item, position ->
      //Send Back To Main
      leaveApproveAttachToMainCallBack?.invoke(positionGroup, item, position)!!
    }

    // The group item is looked up in listapproval by positionGroup when the event fires, not when
    // the row was bound.
    adapter!!.leaveApproveMoreCallBack = { item, position ->
      //Send Back To Main
      leaveApproveMoreToMainCallBack?.invoke(listapproval[positionGroup], positionGroup, item, position)!!
    }
  }
}
