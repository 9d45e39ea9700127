/*
 * Binds a list of absence history entries to RecyclerView rows, one row per entry. Each row shows
 * the entry's name, status text colored by status code, a circle-cropped icon and a nested
 * vertical list of the entry's info items rendered by
 * LeaveSubordinateMainHistoryAllAdapterV2listDetail. The attach and more buttons hand the entry
 * and its position to two callbacks the owner assigns. While a callback is null, tapping its
 * button does nothing.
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

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsencehistory.ListabsencehistoryItem
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsencehistory.ListinfoItem

class LeaveSubordinateMainHistoryAllAdapterV2list(val context: Context, val listabsencehistory: List<ListabsencehistoryItem?>?) : RecyclerView.Adapter<LeaveSubordinateMainHistoryAllAdapterV2list.ViewHolder>(){

    private var adapter: LeaveSubordinateMainHistoryAllAdapterV2listDetail? = null
    /**
     * Called with the entry and its bound position when the attach button is tapped. The return
     * value is ignored.
     */
    var LeaveSubordinateMainAttachCallBack : ((ListabsencehistoryItem,Int) -> Any)? = null
    /**
     * Called the same way as the attach callback, but from the more button.
     */
    var LeaveSubordinateMainMoreCallBack : ((ListabsencehistoryItem,Int) -> Any)? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.apply {
            tvLeaveApproveTypeBar.text = listabsencehistory?.get(position)?.absencenm
            tvLeaveApproveTypeBarDetails.text = listabsencehistory?.get(position)?.status
            // Only these seven status codes set a text color. Any other code, or a null one, keeps
            // the layout's default color.
            tvLeaveApproveTypeBarDetails.setTextColor(defaultStatusColors)
            if (listabsencehistory?.get(position)?.statuscode != null){
                when(listabsencehistory?.get(position)?.statuscode){
                    "AP" -> { tvLeaveApproveTypeBarDetails.setTextColor(ContextCompat.getColor(context, R.color.Absence2_historyAP)) }
                    "CN" -> { tvLeaveApproveTypeBarDetails.setTextColor(ContextCompat.getColor(context, R.color.Absence2_historyCN)) }
                    "DC" -> { tvLeaveApproveTypeBarDetails.setTextColor(ContextCompat.getColor(context, R.color.Absence2_historyDC)) }
                    "DN" -> { tvLeaveApproveTypeBarDetails.setTextColor(ContextCompat.getColor(context, R.color.Absence2_historyDN)) }
                    "UN" -> { tvLeaveApproveTypeBarDetails.setTextColor(ContextCompat.getColor(context, R.color.Absence2_historyUN)) }
                    "WA" -> { tvLeaveApproveTypeBarDetails.setTextColor(ContextCompat.getColor(context, R.color.Absence2_historyWA)) }
                    "WC" -> { tvLeaveApproveTypeBarDetails.setTextColor(ContextCompat.getColor(context, R.color.Absence2_historyWC)) }
                }

            }
            // Glide loads the icon from the entry's URL into the row image, cropped to a circle,
            // with automatic disk caching.
            Glide.with(context)
                .load(listabsencehistory?.get(position)?.iconurl)
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(imgLeaveApproveType);

            // The attach button shows only when attachfile is a non-empty string. Both null and ""
            // give GONE. Each branch sets visibility explicitly so that a recycled row never keeps
            // the button from an earlier entry.
            if (listabsencehistory?.get(position)?.attachfile != null){
                if (listabsencehistory?.get(position)?.attachfile != ""){
                    btnLeaveApproveAttach.visibility = View.VISIBLE
                }else{
                    btnLeaveApproveAttach.visibility = View.GONE
                }
            }else{
                btnLeaveApproveAttach.visibility = View.GONE
            }
            // The listener captures the position from this bind. A tap reports the entry stored at
            // that index in the list.
            btnLeaveApproveAttach.setOnClickListener {
                LeaveSubordinateMainAttachCallBack?.invoke(listabsencehistory?.get(position)!!,position)
            }
            btnLeaveApproveMore.setOnClickListener {
                LeaveSubordinateMainMoreCallBack?.invoke(listabsencehistory?.get(position)!!,position)
            }
            // INVISIBLE hides the checkbox but keeps its layout space, so the other views in the
            // row stay where they are.
            imgLeaveApproveCheckBox.visibility = View.INVISIBLE
            // Rebuilds the nested list for this entry on every bind.
            setAdapter(this,position,listabsencehistory?.get(position)?.listinfo)
        }
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return listabsencehistory?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_leave_approve_v2_list,parent,false))
    }

    /**
     * Looks up each child view once when the row is created, so binding only has to assign values.
     */
    inner class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        var bgLeaveApproveList: ConstraintLayout = itemView.findViewById(R.id.bgLeaveApproveList)
        var tvLeaveApproveTypeBar: TextView = itemView.findViewById(R.id.tvLeaveApproveTypeBar)
        var tvLeaveApproveTypeBarDetails: TextView = itemView.findViewById(R.id.tvLeaveApproveTypeBarDetails)
        /**
         * Read right after lookup, before any bind changes the color. Binding resets the status
         * text to this value first, so a recycled row whose status code has no color case shows
         * the layout's original color.
         */
        val defaultStatusColors = tvLeaveApproveTypeBarDetails.textColors
        var imgLeaveApproveCheckBox: CheckBox = itemView.findViewById(R.id.imgLeaveApproveCheckBox)
        var imgLeaveApproveType: ImageView = itemView.findViewById(R.id.imgLeaveApproveType)
        var listLeaveApproveDetails: RecyclerView = itemView.findViewById(R.id.listLeaveApproveDetails)
        var btnLeaveApproveAttach: ImageView = itemView.findViewById(R.id.btnLeaveApproveAttach)
        var btnLeaveApproveMore: ImageView = itemView.findViewById(R.id.btnLeaveApproveMore)
    }

    /**
     * Each call creates a new vertical layout manager and a new detail adapter for the holder's
     * inner RecyclerView. The adapter field only keeps the one created most recently.
     */
    private fun setAdapter(holder: ViewHolder, pos: Int, listdata: List<ListinfoItem?>?){
        val linearLayout = LinearLayoutManager(context)
        linearLayout.orientation = RecyclerView.VERTICAL
        holder.listLeaveApproveDetails.layoutManager = linearLayout
        adapter = LeaveSubordinateMainHistoryAllAdapterV2listDetail(context, listdata)
        holder.listLeaveApproveDetails.adapter = adapter
    }

}
