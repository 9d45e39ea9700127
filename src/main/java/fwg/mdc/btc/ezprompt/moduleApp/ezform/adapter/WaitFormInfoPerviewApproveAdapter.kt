/*
 * Lists the approvers in a form's workflow, one row per WorkflowInfo, each with a name, a
 * postscript, a collapsible remark and a status icon. Only one row is expanded at a time.
 * mExpandedPosition holds its index, each bind derives the arrow and remark visibility from it,
 * and a header tap changes it and rebinds the affected rows. The status icon is filled from
 * approveStatus on every bind, after any earlier Glide load on the recycled view has been cleared.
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
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.WaitFormInfoPerviewApproveScreen

class WaitFormInfoPerviewApproveAdapter(
    var formInfoPerviewApproveScreen: WaitFormInfoPerviewApproveScreen,
    var workflowInfos: ArrayList<WorkflowInfo>
) : RecyclerView.Adapter<WaitFormInfoPerviewApproveAdapter.ViewHolder?>() {
    /**
     * Index of the single expanded row, or -1 when all rows are collapsed; rows start collapsed.
     */
    var mExpandedPosition = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.ezform_item_form_info_perview_approve, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return workflowInfos.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The name is the Thai first name and last name joined by one space.
        holder.tv_name.text =
            workflowInfos[position].approverFirstNameTH.toString() + " " + workflowInfos[position].approverLastNameTH.toString()
        holder.tv_postscript.text = workflowInfos[position].postscriptNameTH
        // A null or empty remark still shows the label, followed by a dash, so an expanded row
        // never shows a blank line.
        if (workflowInfos[position].remark == null || workflowInfos[position].remark!!.isEmpty()) {
            holder.tv_remark.text = "หมายเหตุ : -"
        } else {
            holder.tv_remark.text = "หมายเหตุ : " + workflowInfos[position].remark
        }

        // Only the remark line collapses; the name and postscript stay visible in both states.
        val isExpanded = position == mExpandedPosition
        holder.tv_remark.visibility = if (isExpanded) View.VISIBLE else View.GONE
        if (isExpanded) {
            holder.tv_arrow.setImageDrawable(formInfoPerviewApproveScreen.resources.getDrawable(R.drawable.ezform_ic_up))
        } else {
            holder.tv_arrow.setImageDrawable(formInfoPerviewApproveScreen.resources.getDrawable(R.drawable.ezform_ic_down))
        }

        // isExpanded is fixed when this row is bound, so a tap collapses an expanded row and
        // expands any other. notifyItemChanged rebinds it, and the previously expanded row, so
        // the arrow and remark follow mExpandedPosition.
        holder.content_Head.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Example: with row 2 expanded, a tap on row 5 sets mExpandedPosition to 5 and
                // rebinds rows 2 and 5. Tapping row 5 again sets it to -1 and, since previous
                // equals position, rebinds only row 5.
                val previousPosition = mExpandedPosition
                mExpandedPosition = if (isExpanded) -1 else position
                if (previousPosition != -1 && previousPosition != position) notifyItemChanged(previousPosition)
                notifyItemChanged(position)
            }
        })
        // Status strings must match exactly. Null hides the icon, "Rejected" shows the reject
        // drawable, and "Approved" loads the signer's image from approverSignImagePath with no
        // caching. A load still pending from the row this holder showed before is cancelled first.
        Glide.with(formInfoPerviewApproveScreen).clear(holder.ic_sign)
        if (workflowInfos[position].approveStatus == null) {
            holder.ic_sign.visibility = View.GONE
        } else if (workflowInfos[position].approveStatus == "Rejected") {
            holder.ic_sign.visibility = View.VISIBLE
            holder.ic_sign.setImageDrawable(formInfoPerviewApproveScreen.resources.getDrawable(R.drawable.ezform_ic_reject))
        } else if (workflowInfos[position].approveStatus == "Approved") {
            holder.ic_sign.visibility = View.VISIBLE
            Glide.with(formInfoPerviewApproveScreen)
                .load(workflowInfos[position].approverSignImagePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into(holder.ic_sign)
        }
    }

    /**
     * Looks up the row's views once when the row is inflated, so each bind only sets their
     * content.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var content_Head: RelativeLayout = itemView.findViewById(R.id.content_Head)
        var tv_name: TextView = itemView.findViewById(R.id.tv_name)
        var tv_postscript: TextView = itemView.findViewById(R.id.tv_postscript)
        var tv_remark: TextView = itemView.findViewById(R.id.tv_remark)
        var tv_arrow: ImageView = itemView.findViewById(R.id.tv_arrow)
        var ic_sign: ImageView = itemView.findViewById(R.id.ic_sign)
    }
}
