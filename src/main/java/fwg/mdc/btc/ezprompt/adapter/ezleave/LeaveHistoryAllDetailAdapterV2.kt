/*
 * Binds one row per approval step of a leave request. For each step it picks a status icon, shows
 * the status name, and loads the icon and the person's photo as circles through Glide. It shows or
 * hides the connector lines by the row's position. It then fills a nested vertical list with that
 * step's name/value details through LeaveHistoryAllDetailAdapterV2list. The fields imgDrawable and
 * adapterLeaveHistoryAllDetailAdapterV2list are shared by all rows and are overwritten on every
 * bind.
 */
package fwg.mdc.btc.ezprompt.adapter.ezleave

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.model.ezleave.new_getabsencehistory.ListdetailItem
import fwg.mdc.btc.ezprompt.model.ezleave.new_getabsencehistory.ListinfoItem

/**
 * listdetail may be null in its type, but it must be non-null while the list is shown, because
 * getItemCount and the last-row check read it with !!.
 */
class LeaveHistoryAllDetailAdapterV2(val context: Context, val listdetail: List<ListdetailItem?>?) :
    RecyclerView.Adapter<LeaveHistoryAllDetailAdapterV2.ViewHolder>() {

    /**
     * Holds the nested adapter built for the most recently bound row, since setAdapter replaces it
     * on every bind.
     */
    private var adapterLeaveHistoryAllDetailAdapterV2list: LeaveHistoryAllDetailAdapterV2list? = null
    /**
     * Resource id of the status icon, written by the when in onBindViewHolder just before Glide
     * loads it; every branch assigns it, so no earlier row's icon carries over.
     */
    private var imgDrawable = 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Status codes are mapped in pairs onto shared icons: AP and CN use the ap icon, DN and DC
        // the dn icon, WA and WC the wa icon, and UN the uc icon. Any other code, including a null
        // item, falls to the create icon. For example, "WC" shows ic_leave_history_detail_wa.
        when (listdetail?.get(position)?.statuscode) {
            "AP" -> {
                imgDrawable = R.drawable.ic_leave_history_detail_ap
            }
            "CN" -> {
                imgDrawable = R.drawable.ic_leave_history_detail_ap
            }
            "DN" -> {
                imgDrawable = R.drawable.ic_leave_history_detail_dn
            }
            "DC" -> {
                imgDrawable = R.drawable.ic_leave_history_detail_dn
            }
            "WA" -> {
                imgDrawable = R.drawable.ic_leave_history_detail_wa
            }
            "WC" -> {
                imgDrawable = R.drawable.ic_leave_history_detail_wa
            }
            "UN" -> {
                imgDrawable = R.drawable.ic_leave_history_detail_uc
            }
            else ->{
                imgDrawable = R.drawable.ic_leave_history_detail_create
            }
        }

        // orEmpty turns a null name into blank text, so a recycled row does not keep the previous
        // row's status.
        holder.tvLeaveHistoryDetailApproveTypeBar.text = listdetail?.get(position)?.statusname.orEmpty()

        // The local drawable goes through Glide so it gets the same circle crop as the photo
        // below.
        Glide.with(context)
            .load(imgDrawable)
            .apply(RequestOptions.circleCropTransform())
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
            .into(holder.imgLeaveHistoryDetailApproveType)

        // Shows both connector lines, then hides the one above the first row and the one below the
        // last row. A single-row list hides only the top line, because position 0 takes the first
        // branch.
        holder.viewLineLeaveHistoryDetailApproveTop.visibility = View.VISIBLE
        holder.viewLineLeaveHistoryDetailApproveBotton.visibility = View.VISIBLE
        // Both lines are reset to VISIBLE first because holders are recycled. A holder last bound
        // at position 0 would otherwise keep its top line hidden when it is reused for position 3.
        if (position == 0) {
            holder.viewLineLeaveHistoryDetailApproveTop.visibility = View.GONE
        } else if (position == listdetail!!.lastIndex) {
            holder.viewLineLeaveHistoryDetailApproveBotton.visibility = View.GONE
        }

        // feed_profile is shown while the photo loads and again if the load fails.
        Glide.with(context)
            .load(listdetail?.get(position)?.photourl)
            .apply(RequestOptions.circleCropTransform())
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.feed_profile)
                    .error(R.drawable.feed_profile)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            ).into(holder.imgLeaveHistoryDetailApproveType2)
        // Each step row carries its own nested list of ListinfoItem details.
        setAdapter(holder, position,listdetail?.get(position)?.listinfo)
    }

    /**
     * Reads the size with !!, so listdetail must be set before the RecyclerView asks for a count.
     */
    override fun getItemCount(): Int {
        return listdetail!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewDocumentListAllData = LayoutInflater.from(parent.context).inflate(
            R.layout.row_leave_history_detail_v2, parent, false
        )

        return ViewHolder(viewDocumentListAllData)
    }


    /**
     * Builds a new LinearLayoutManager and a new nested adapter on every bind, so the inner list
     * is rebuilt from listinfo each time its row is shown. A null listinfo gives an empty inner
     * list, because the nested adapter counts it as zero rows.
     */
    private fun setAdapter(
        holder: ViewHolder,
        position: Int,
        listinfo: List<ListinfoItem>?
    ) {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        holder.listLeaveHistoryDetailApproveDetails.layoutManager = layoutManager
        adapterLeaveHistoryAllDetailAdapterV2list = LeaveHistoryAllDetailAdapterV2list(
            context, listinfo)
        holder.listLeaveHistoryDetailApproveDetails.adapter = adapterLeaveHistoryAllDetailAdapterV2list
    }

    /**
     * Looks up the row's views once per inflated row, so binds only assign values to them.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgLeaveHistoryDetailApproveType: ImageView =
            itemView.findViewById(R.id.imgLeaveHistoryDetailApproveType)
        val viewLineLeaveHistoryDetailApproveTop: View =
            itemView.findViewById(R.id.viewLineLeaveHistoryDetailApproveTop)
        val viewLineLeaveHistoryDetailApproveBotton: View =
            itemView.findViewById(R.id.viewLineLeaveHistoryDetailApproveBotton)
        val tvLeaveHistoryDetailApproveTypeBar: TextView =
            itemView.findViewById(R.id.tvLeaveHistoryDetailApproveTypeBar)
        val imgLeaveHistoryDetailApproveType2: ImageView =
            itemView.findViewById(R.id.imgLeaveHistoryDetailApproveType2)
        val listLeaveHistoryDetailApproveDetails: RecyclerView  =
            itemView.findViewById(R.id.listLeaveHistoryDetailApproveDetails)
    }
}
