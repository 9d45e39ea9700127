/*
 * Lists leave types in a RecyclerView with sticky section headers and hands the tapped type back
 * to the caller. Each row shows an item's absencetype. A tap passes that item to the select
 * listener and then dismisses the owning LeaveTypeListDialog. Grouping comes from each item's
 * stickyID: getHeaderId turns it into the id that the sticky-header decoration compares, and
 * onBindHeaderViewHolder uses the same value to pick a title from the leave_type_search_header
 * string array, so rows that share a stickyID share a header.
 */
package fwg.mdc.btc.ezprompt.adapter.ezleave

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter

import com.cyrozo.NumberUtil

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.data.view_absence_type.ListtypeItemData
import fwg.mdc.btc.ezprompt.dialog.LeaveTypeListDialog
import fwg.mdc.btc.ezprompt.listener.ezleave.SimpleListListener

import java.util.ArrayList

class LeaveTypeSearchAdapter(
    val onSelectListListener: SimpleListListener.OnSelectListListener,
    val context: Context,
    val dialog: LeaveTypeListDialog,
    var paidtypeItem: ArrayList<ListtypeItemData>
) : RecyclerView.Adapter<LeaveTypeSearchAdapter.ViewHolder>(), StickyHeaderAdapter<LeaveTypeSearchAdapter.HeaderViewHolder> {

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val layoutlist: RelativeLayout = v.findViewById(R.id.layout_list)
        val leaveType: TextView = v.findViewById(R.id.title_welfare_type)
    }

    inner class HeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val text: TextView = v.findViewById(R.id.welfare_history_header)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_welfare_type_title, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = paidtypeItem[position]

        // The !! throws a NullPointerException when absencetype is null, so every item must carry
        // a type name.
        holder.leaveType.text = item.absencetype!!

        // The lambda captures the position of this bind and is replaced each time the holder is
        // rebound.
        holder.layoutlist.setOnClickListener {

            if (onSelectListListener != null) {
                onSelectListListener.onSelectListListener(paidtypeItem[position])
                dialog.dismiss()
            }

        }
    }

    override fun getItemCount(): Int {
        return paidtypeItem.size
    }

    override fun getHeaderId(position: Int): Long {

        // stickyID goes through toString and then NumberUtil.parseLong, so a stickyID of 2 gives
        // header id 2L.
        return NumberUtil.parseLong(paidtypeItem[position].stickyID.toString())
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?): HeaderViewHolder {
        val view =
            LayoutInflater.from(parent!!.context).inflate(R.layout.row_welfare_history_header, parent, false)
        return HeaderViewHolder(view)
    }

    override fun onBindHeaderViewHolder(viewholder: HeaderViewHolder?, position: Int) {

        // For stickyID 3 the title is the array's third entry, at index 2; a stickyID of 0, or one
        // larger than the array size, makes the lookup below throw.
        val header = context.resources.getStringArray(R.array.leave_type_search_header)

        // Sticky ids are 1-based indices into the header titles
        val title = header[paidtypeItem[position].stickyID!! - 1]
        viewholder?.text?.text = title

    }
}
