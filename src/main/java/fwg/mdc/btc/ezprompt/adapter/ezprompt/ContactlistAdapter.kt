/*
 * Lists organization entries by name in a RecyclerView and supplies sticky section headers through
 * the StickyHeaderAdapter interface. Each entry's stickyID decides which header group it belongs
 * to, and the header text comes from the position field of the entry the header decoration asks
 * about. Row and header holders are inflated from separate layouts with the constructor's context.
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

import java.util.ArrayList

class ContactlistAdapter(
    val context: Context,
    var organizationData: ArrayList<OrganizationData>
) : RecyclerView.Adapter<ContactlistAdapter.ViewHolder>(), StickyHeaderAdapter<ContactlistAdapter.HeaderViewHolder> {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactlistAdapter.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_row_organization, parent, false)
        return ContactlistAdapter.ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ContactlistAdapter.ViewHolder, position: Int) {
        holder.tvOrganization.text = organizationData[position].name
    }

    override fun getItemCount(): Int {
        return organizationData.size
    }

    override fun getHeaderId(position: Int): Long {
        // stickyID is turned into text and parsed back as a Long, so a stickyID of 3 gives header
        // id 3; neighbouring entries with the same id are grouped under one header by the
        // sticky-header decoration.
        return NumberUtil.parseLong(organizationData[position].stickyID.toString())
    }

    override fun getItemViewType(position: Int): Int {
        val organizationData = organizationData[position]

        // Entries with stickyID 1 report view type 1 and all others report 0; onCreateViewHolder
        // ignores the type, so both use the same row layout.
        return if (organizationData.stickyID != 1) 0 else 1
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.head_organization, parent, false)

        return HeaderViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: HeaderViewHolder?, position: Int) {
        getItemViewType(position)
        holder?.titleOrganizationChartHeader?.text = organizationData[position].position

    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleOrganizationChartHeader = itemView.findViewById<TextView>(R.id.title_organization_chart_header)

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var tvOrganization = itemView.findViewById<TextView>(R.id.tv_name_organization)
        var ivOrganization = itemView.findViewById<ImageView>(R.id.img_organization)
        var iconOrganization = itemView.findViewById<ImageView>(R.id.img_icon_organization)

    }

}
