/*
 * Shows one RecyclerView row per approval step, with the approver's name, postscript and remark,
 * plus a sign icon chosen by approval status. Only one row can be expanded at a time, because a
 * single index, mExpandedPosition, is kept across binds. Tapping a row header changes that index
 * and asks the adapter to rebind the affected rows, and onBindViewHolder then sets remark
 * visibility and the arrow icon from it. The sign icon is hidden when there is no status, shows a
 * reject drawable for "Rejected", and loads the approver's signature image through Glide for
 * "Approved".
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.FormInfoWithData.WorkflowInfo
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.FormInfoPerviewApproveScreen

class FormInfoPerviewApproveAdapter(
    var formInfoPerviewApproveScreen: FormInfoPerviewApproveScreen,
    var workflowInfos: ArrayList<WorkflowInfo>
) : RecyclerView.Adapter<FormInfoPerviewApproveAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ezform_item_form_info_perview_approve, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return workflowInfos.size
    }

    /**
     * -1 means no row is expanded. Because only this one index is stored, at most one row can ever
     * be expanded.
     */
    var mExpandedPosition: Int = -1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.tv_name.text =
            workflowInfos[position].approverFirstNameTH + " " + workflowInfos[position].approverLastNameTH
        holder.tv_postscript.text = workflowInfos[position].postscriptDescriptionTH
        // The remark text is filled on every bind, even for collapsed rows, so expanding a row
        // only needs to change its visibility. A null or empty remark shows the prefix followed by
        // a dash.
        holder.tv_remark.text =
            if (!workflowInfos[position].remark.isNullOrEmpty()) "หมายเหตุ : " + workflowInfos[position].remark else "หมายเหตุ : - "
        // This value is captured once per bind and read by the click listener below, so the row's
        // displayed state only updates through the notifyItemChanged rebind.
        val isExpanded = position == mExpandedPosition

        if (isExpanded) {
            holder.tv_remark.visibility = View.VISIBLE
            holder.tv_arrow.setImageDrawable(formInfoPerviewApproveScreen.resources.getDrawable(R.drawable.ezform_ic_up))
        } else {
            holder.tv_remark.visibility = View.GONE
            holder.tv_arrow.setImageDrawable(
                formInfoPerviewApproveScreen.resources.getDrawable(R.drawable.ezform_ic_down)
            )
        }

        // Tapping the header toggles this row's expanded state
        holder.content_Head.setOnClickListener {
            // Tapping an expanded row collapses it to -1. Tapping any other row makes it the
            // expanded one and rebinds the previously expanded row so it collapses.
            val previousExpandedPosition = mExpandedPosition
            // Example: rows 0 to 3 with row 1 expanded. Tapping row 3 sets previous to 1 and
            // mExpandedPosition to 3, then rebinds rows 1 and 3. Tapping row 3 again sets the
            // index to -1 and rebinds only row 3.
            mExpandedPosition = if (isExpanded) -1 else position
            if (previousExpandedPosition != -1 && previousExpandedPosition != position) {
                notifyItemChanged(previousExpandedPosition)
            }
            notifyItemChanged(position)
        }

        // A load still pending from the row this holder showed before is cancelled first.
        Glide.with(formInfoPerviewApproveScreen).clear(holder.ic_sign)
        if (workflowInfos[position].approveStatus == null) {
            holder.ic_sign.visibility = View.GONE
        } else if (workflowInfos[position].approveStatus == "Rejected") {
            holder.ic_sign.visibility = View.VISIBLE
            holder.ic_sign.setImageDrawable(
                formInfoPerviewApproveScreen.resources.getDrawable(R.drawable.ezform_ic_reject)
            )
        } else if (workflowInfos[position].approveStatus == "Approved") {
            holder.ic_sign.visibility = View.VISIBLE
            // With no disk cache and the memory cache skipped, Glide fetches the signature from
            // approverSignImagePath on every bind instead of reusing a stored copy.
            Glide.with(formInfoPerviewApproveScreen)
                .load(workflowInfos[position].approverSignImagePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.ic_sign)
        }


    }


    /**
     * Each child view is looked up once, when the holder is created, and reused across later
     * binds.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var content_Head = itemView.findViewById<RelativeLayout>(R.id.content_Head)
        var tv_name = itemView.findViewById<TextView>(R.id.tv_name)
        var tv_postscript = itemView.findViewById<TextView>(R.id.tv_postscript)
        var tv_remark = itemView.findViewById<TextView>(R.id.tv_remark)
        var tv_arrow = itemView.findViewById<ImageView>(R.id.tv_arrow)
        var ic_sign = itemView.findViewById<ImageView>(R.id.ic_sign)
    }
}
