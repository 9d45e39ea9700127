/*
 * Shows leave balance types as rows in a RecyclerView, grouped under sticky headers keyed by each
 * item's stickyID. Each row binds a type name, a Glide-loaded icon and a nested vertical list of
 * ListinfoItemTemp entries through a new LeaveBlanceManagerAdapterV2list. Rows never change their
 * own state. The request icon and the detail button report through the two callback properties,
 * which must be set before any click. The button label, the arrow and the nested list reflect
 * btnStatus only at bind time, so the owner must update btnStatus and rebind the row for a toggle
 * to show.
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

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.cyrozo.NumberUtil
import com.google.android.material.button.MaterialButton

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencebalance.Body
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencebalance.ListinfoItemTemp
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencebalance.ListtypeItemTemp

/**
 * context must be non-null by the time rows bind, since binding dereferences it with !!.
 * statusHide is a second gate on the request icon, alongside each item's cancreateleave.
 */
class LeaveBlanceManagerAdapterV2(
        val context: Context?,
        val listtypeItemTemp: ArrayList<ListtypeItemTemp>?,
        val typeItem: Body?,
        val statusHide: Boolean
) :
    RecyclerView.Adapter<LeaveBlanceManagerAdapterV2.ViewHolder>(),
    StickyHeaderAdapter<LeaveBlanceManagerAdapterV2.HeaderViewHolder> {

    /**
     * Holds only the nested adapter created most recently, because every bind overwrites it.
     */
    private var adapter: LeaveBlanceManagerAdapterV2list? = null
    /**
     * Receives the tapped item, the paid-type description chosen from its stickyID, and its icon
     * URL.
     */
    var leaveBlanceCallBack: ((ListtypeItemTemp, String, String?) -> Any)? = null
    /**
     * Receives the tapped item, its position, and the expanded state being requested, which is the
     * inverse of the item's current btnStatus.
     */
    var leaveBlanceBtnStatusCallBack: ((ListtypeItemTemp, position: Int, Boolean) -> Any)? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvLeaveType.text = listtypeItemTemp?.get(position)?.absencetype
        Glide.with(
            context!!
        )
                .load(
                        listtypeItemTemp?.get(position)?.iconurl
                ).apply(
                    RequestOptions()
                        .diskCacheStrategy(
                            DiskCacheStrategy.AUTOMATIC
                        )
                )
                .into(holder.imgLeaveStatusType)
        // getItemViewType returns 0 for every position, so this branch runs for every row.
        if (getItemViewType(position) == 0) {
            // A new layout manager and nested adapter are built on each bind, so recycled rows
            // never keep a previous item's details; btnStatus is passed through as the nested
            // adapter's hide flag.
            setAdapter(
                holder, position,
                    listtypeItemTemp?.get(position)?.listinfo,
                    listtypeItemTemp?.get(position)?.btnStatus!!
            )
            // A true btnStatus means the row is expanded, so it shows the hide label with an up
            // arrow; false shows the detail label with a down arrow.
            if (listtypeItemTemp?.get(position)?.btnStatus!!) {
                holder.btnLeaveType.text =
                    context!!.resources.getString(
                        R.string.leave_view_hide
                    )
                holder.btnLeaveType.setIconResource(
                    R.drawable.ic_leave_arrow_up_white
                )
            } else {
                holder.btnLeaveType.text =
                    context!!.resources.getString(
                        R.string.leave_view_detail
                    )
                holder.btnLeaveType.setIconResource(
                    R.drawable.ic_leave_arrow_down_white
                )
            }
            // The icon ends up VISIBLE only when cancreateleave is the string "true" and
            // statusHide is true. INVISIBLE rather than GONE keeps the icon's space in the row.
            if (listtypeItemTemp!!.get(position).cancreateleave == "true") {
                holder.imgRequestLeave.visibility = View.VISIBLE
                if (statusHide) holder.imgRequestLeave.visibility =
                    View.VISIBLE else holder.imgRequestLeave.visibility =
                    View.INVISIBLE
            } else {
                holder.imgRequestLeave.visibility = View.INVISIBLE
            }

            // The listener captures the position at bind time, so it stays correct only while the
            // list is not changed without rebinding.
            holder.imgRequestLeave.setOnClickListener {
                listtypeItemTemp!!.get(position).stickyID.toString()
                // stickyID 1 maps to paidtype[0] and 2 maps to paidtype[1]; any other or null
                // stickyID leaves this empty. If the description chain is null, Kotlin's toString
                // yields "null".
                var absenceID = ""
                if (listtypeItemTemp!!.get(position).stickyID != null && listtypeItemTemp!!.get(
                        position
                    ).stickyID!!.toInt() == 1
                ) {
                    absenceID = typeItem?.paidtype?.get(0)?.description.toString()
                } else if (listtypeItemTemp!!.get(position).stickyID != null && listtypeItemTemp!!.get(
                        position
                    ).stickyID!!.toInt() == 2
                ) {
                    absenceID = typeItem?.paidtype?.get(1)?.description.toString()
                }

                leaveBlanceCallBack!!.invoke(
                    listtypeItemTemp!!.get(
                        position
                    ),
                        absenceID,
                        listtypeItemTemp?.get(
                            position
                        )?.iconurl
                )
            }
            // For example, an expanded row (btnStatus true) sends false, asking the owner to
            // collapse it.
            holder.btnLeaveType.setOnClickListener {
                if (listtypeItemTemp!!.get(position)
                        .btnStatus
                ) {
                    leaveBlanceBtnStatusCallBack!!.invoke(
                        listtypeItemTemp!!.get(
                            position
                        ), position, false
                    )
                } else {
                    leaveBlanceBtnStatusCallBack!!.invoke(
                        listtypeItemTemp!!.get(
                            position
                        ), position, true
                    )
                }
            }
        }
    }

    /**
     * A null list is treated as empty.
     */
    override fun getItemCount(): Int {
        return if (this.listtypeItemTemp != null) {
            this.listtypeItemTemp.size
        } else {
            0
        }
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    /**
     * Adjacent rows with the same parsed stickyID share one sticky header. An empty or null list
     * gives 0.
     */
    override fun getHeaderId(
            position: Int
    ): Long {
        if (this.listtypeItemTemp != null && this.listtypeItemTemp.size != 0) {
            return NumberUtil.parseLong(
                    this.listtypeItemTemp.get(position).stickyID.toString()
                )
        }
        return 0
    }

    override fun onCreateHeaderViewHolder(
            parent: ViewGroup
    ): HeaderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.row_welfare_history_header, parent, false
        )
        return HeaderViewHolder(
            view
        )

    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.row_leave_v2, parent, false
        )
        return ViewHolder(view)
    }

    /**
     * Only stickyID 1 or 2 sets the header text. Any other value leaves whatever text a recycled
     * header view already holds.
     */
    override fun onBindHeaderViewHolder(
            holder: HeaderViewHolder,
            position: Int
    ) {
        if (this.listtypeItemTemp != null && this.listtypeItemTemp.size != 0) {
            if (this.listtypeItemTemp.get(position)!!.stickyID
                !=
                    null && this.listtypeItemTemp
                    .get(position)!!.stickyID!!.toInt() == 1
            ) {
                holder.tvHeader.text =
                    this.typeItem?.paidtype?.get(0)?.description
            } else if (this.listtypeItemTemp.get(position).stickyID
                !=
                    null && this.listtypeItemTemp.get(position)
                    .stickyID!!.toInt() == 2
            ) {
                holder.tvHeader.text =
                    this.typeItem?.paidtype?.get(1)?.description
            }
        }
    }

    /**
     * The nested list is always vertical and gets its items and the expanded flag from the parent
     * row.
     */
    private fun setAdapter(
            holder: ViewHolder,
            position: Int,
            listinfo: List<ListinfoItemTemp>?,
            hideStatus: Boolean
    ) {
        val mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation =
            LinearLayoutManager.VERTICAL
        holder.listLeaveDetailsType.layoutManager = mLayoutManager
        adapter =
            LeaveBlanceManagerAdapterV2list(
                context!!,
                    listinfo, hideStatus
            )
        holder.listLeaveDetailsType.adapter = adapter
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    /**
     * Each view is looked up once per holder, and the !! makes creation fail if row_leave_v2 lacks
     * any of these ids.
     */
    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder
            (itemView) {
        val tvLeaveType =
            itemView.findViewById<TextView>(
                        R.id.tvLeaveType
                    )!!
        val imgRequestLeave =
            itemView.findViewById<ImageView>(
                R.id.imgRequestLeave
            )!!
        val imgLeaveStatusType =
            itemView.findViewById<ImageView>(
                R.id.imgLeaveStatusType
            )!!
        val listLeaveDetailsType =
            itemView.findViewById<RecyclerView>(
                R.id.listLeaveDetailsType
            )!!
        val btnLeaveType =
            itemView.findViewById<MaterialButton>(
                R.id.btnLeaveType
            )!!
    }

    /**
     * The header view comes from the shared welfare history header layout.
     */
    inner class HeaderViewHolder(
            itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val tvHeader =
            itemView.findViewById<TextView>(
                        R.id.welfare_history_header
                    )
    }

}
