/*
 * Binds each absence request to a row with its type name, a status label colored by status code, a
 * circular icon, an optional attachment button, a selection checkbox and a nested vertical list of
 * info entries. Taps are not handled here but passed to three nullable callback properties that
 * the owner assigns, each getting the item and its bind position. The checkbox shown on a bind
 * comes only from the item's statusSelect, so the owner's select callback has to update that field
 * and the list has to be rebound for the new state to stick. Every bind builds a fresh detail
 * adapter for the row's nested list.
 */
package fwg.mdc.btc.ezprompt.adapter.ezleave

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.cyrozo.ActivityUnit

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.model.ezleave.new_getapprovallist.ListabsencerequestItemTemp
import fwg.mdc.btc.ezprompt.model.ezleave.new_getapprovallist.ListinfoItem

/**
 * The context is used for color lookups, Glide loads and the nested layout managers; the adapter
 * only reads the request list and never changes it.
 */
class LeaveApproveManagerAdapterV2list(
    val context: Context,
    val listabsencerequest: List<ListabsencerequestItemTemp>
) : RecyclerView.Adapter<LeaveApproveManagerAdapterV2list.ViewHolder>() {

    /**
     * Called when the attachment icon is tapped; while it is null, taps on that icon do nothing.
     */
    var leaveApproveAttachCallBack: ((item: ListabsencerequestItemTemp, position: Int) -> Any)? = null
    var leaveApproveMoreCallBack: ((item: ListabsencerequestItemTemp, position: Int) -> Any)? = null
    /**
     * The third argument is the inverse of the item's statusSelect at tap time, not the checkbox's
     * own new state.
     */
    var leaveApproveSelectCallBack: ((item: ListabsencerequestItemTemp, position: Int, selected: Boolean) -> Any)? = null

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var bgLeaveApproveList: ConstraintLayout = itemView.findViewById(R.id.bgLeaveApproveList)
        var tvLeaveApproveTypeBar: TextView = itemView.findViewById(R.id.tvLeaveApproveTypeBar)
        var tvLeaveApproveTypeBarDetails: TextView = itemView.findViewById(R.id.tvLeaveApproveTypeBarDetails)
        /**
         * Read once when the holder is built, before any setTextColor call, so it keeps the
         * layout's colors; a recycled holder still has the previous row's color, which the else
         * branch below undoes.
         */
        val defaultStatusColors = tvLeaveApproveTypeBarDetails.textColors
        var imgLeaveApproveCheckBox: CheckBox = itemView.findViewById(R.id.imgLeaveApproveCheckBox)
        var imgLeaveApproveType: ImageView = itemView.findViewById(R.id.imgLeaveApproveType)
        var listLeaveApproveDetails: RecyclerView = itemView.findViewById(R.id.listLeaveApproveDetails)
        var btnLeaveApproveAttach: ImageView = itemView.findViewById(R.id.btnLeaveApproveAttach)
        var btnLeaveApproveMore: ImageView = itemView.findViewById(R.id.btnLeaveApproveMore)
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.tvLeaveApproveTypeBar.text = listabsencerequest[position].absencenm

        holder.tvLeaveApproveTypeBarDetails.text = listabsencerequest[position].status

        // Other status codes use the view's original text colors from the layout.
        when (listabsencerequest[position].statuscode) {
            "AP" -> {
                holder.tvLeaveApproveTypeBarDetails.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.Absence2_historyAP
                    )
                )
            }
            "CN" -> {
                holder.tvLeaveApproveTypeBarDetails.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.Absence2_historyCN
                    )
                )
            }
            "DC" -> {
                holder.tvLeaveApproveTypeBarDetails.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.Absence2_historyDC
                    )
                )
            }
            "DN" -> {
                holder.tvLeaveApproveTypeBarDetails.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.Absence2_historyDN
                    )
                )
            }
            "UN" -> {
                holder.tvLeaveApproveTypeBarDetails.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.Absence2_historyUN
                    )
                )
            }
            "WA" -> {
                holder.tvLeaveApproveTypeBarDetails.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.Absence2_historyWA
                    )
                )
            }
            "WC" -> {
                holder.tvLeaveApproveTypeBarDetails.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.Absence2_historyWC
                    )
                )
            }
            else -> {
                holder.tvLeaveApproveTypeBarDetails.setTextColor(holder.defaultStatusColors)
            }

        }

        // Loads the icon URL through Glide, cropped to a circle and cached on disk with the
        // AUTOMATIC strategy.
        Glide.with(context).load(listabsencerequest[position].iconurl).apply(RequestOptions.circleCropTransform())
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            )
            .into(holder.imgLeaveApproveType)


        // Null and empty attachfile both hide the button with GONE, so it takes no space. Both
        // branches set visibility because recycled rows keep the last value.
        if(listabsencerequest[position].attachfile != null && listabsencerequest[position].attachfile != ""){
            holder.btnLeaveApproveAttach.visibility = View.VISIBLE
        }else{
            holder.btnLeaveApproveAttach.visibility = View.GONE
        }

        // The lambda uses the position passed to this bind call and looks up the item again when
        // tapped.
        holder.btnLeaveApproveAttach.setOnClickListener {
            leaveApproveAttachCallBack?.invoke(listabsencerequest[position] ,position )
        }

        holder.btnLeaveApproveMore.setOnClickListener {
            leaveApproveMoreCallBack?.invoke(listabsencerequest[position], position )
        }

        // For example, with statusSelect false the box shows unchecked and a tap sends selected =
        // true, even though the box toggles on screen right away.
        holder.imgLeaveApproveCheckBox.isChecked = listabsencerequest[position].statusSelect!!
        holder.imgLeaveApproveCheckBox.setOnClickListener {
            val selected = !listabsencerequest[position].statusSelect!!
            leaveApproveSelectCallBack?.invoke(listabsencerequest[position],position,selected )
        }

        // Replaces the nested list's layout manager and adapter with new ones built from this
        // item's listinfo.
        setAdapter(holder,position,listabsencerequest[position].listinfo)


    }

    override fun getItemCount(): Int {
        return listabsencerequest.size
    }

    /**
     * Inflated with attachToRoot false because RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaveApproveManagerAdapterV2list.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.row_leave_approve_v2_list,
            parent, false)
        return ViewHolder(view)
    }

    /**
     * Only the detail adapter from the latest setAdapter call is kept here; each bind overwrites
     * it.
     */
    private var adapter: LeaveApproveManagerAdapterV2listDetail? = null
    /**
     * A null listinfo gives a detail adapter whose item count is 0, so the nested list shows no
     * rows.
     */
    private fun setAdapter(holder: ViewHolder, position: Int, listinfo: List<ListinfoItem>?) {
        val layoutManager = LinearLayoutManager(
            context
        )
        layoutManager.orientation = RecyclerView.VERTICAL

        // set LayoutManager to RecyclerView
        holder.listLeaveApproveDetails.layoutManager = layoutManager

        adapter = LeaveApproveManagerAdapterV2listDetail(context, listinfo)
        holder.listLeaveApproveDetails.adapter = adapter


    }

    /**
     * Posts notifyDataSetChanged onto the UI thread of the activity from
     * ActivityUnit.getActivity(), so it can be called off that thread. Every row is then rebound,
     * which reloads icons, checkbox states and nested lists.
     */
    fun updateLeaveHideStatus(hideStatus: Boolean)
    {
        val activity = ActivityUnit.getActivity()!!
        activity.runOnUiThread {
            notifyDataSetChanged()
        }
    }
}
