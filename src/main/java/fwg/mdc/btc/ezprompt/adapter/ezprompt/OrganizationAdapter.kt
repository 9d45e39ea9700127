/*
 * Lists organization entries by name and groups them under sticky headers. Each row's header id is
 * its stickyID, turned into a Long by passing its string form to NumberUtil.parseLong. Adjacent
 * rows with the same stickyID therefore share one header. The header shows the position field of
 * the item at the position the decoration passes in. Rows and headers use separate layouts, and
 * the view type from getItemViewType does not change which row layout is inflated.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter

import com.cyrozo.NumberUtil

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.model.ezprompt.OrganizationData

class OrganizationAdapter(
    val context: Context,
    var organizationData: ArrayList<OrganizationData>,
) : RecyclerView.Adapter<OrganizationAdapter.ViewHolder>(),
    StickyHeaderAdapter<OrganizationAdapter.HeaderViewHolder> {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_row_organization, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.tvOrganization.text = organizationData[position].name
    }

    override fun getItemCount(): Int = organizationData.size

    override fun getHeaderId(position: Int): Long {
        return NumberUtil.parseLong(organizationData[position].stickyID.toString())
    }

    /**
     * Returns 1 for stickyID 1 and 0 for any other value.
     */
    override fun getItemViewType(position: Int): Int {
        val data = organizationData[position]
        return when (data.stickyID) {
            1 -> 1
            else -> 0
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder =
        HeaderViewHolder(
            LayoutInflater.from(context).inflate(R.layout.head_organization, parent, false)
        )

    override fun onBindHeaderViewHolder(viewholder: HeaderViewHolder?, position: Int) {
        getItemViewType(position)

        // The header TextView is nullable, so a layout without that id leaves the header blank
        // instead of throwing.
        viewholder?.titleOrganizationChartHeader?.let {
            it.text = organizationData[position].position
        }
    }

    class ViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {

        var iconOrganization = itemview.findViewById<ImageView>(R.id.img_icon_organization)
        var tvOrganization = itemview.findViewById<TextView>(R.id.tv_name_organization)
        var ivOrganization = itemview.findViewById<ImageView>(R.id.img_organization)

    }


    class HeaderViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {

        var titleOrganizationChartHeader: TextView? =
            itemview.findViewById(R.id.title_organization_chart_header)
    }


}
