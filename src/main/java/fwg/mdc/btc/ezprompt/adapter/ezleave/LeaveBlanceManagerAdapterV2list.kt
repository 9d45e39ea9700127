/*
 * Shows a leave balance as a list of name/value rows, each inflated from row_leave_v2_list. The
 * flag hideStatusTemp picks the rows: the whole list when true, or only rows whose isdetail is "0"
 * when false. rows() applies that choice for both getItemCount and binding, so counts and
 * positions stay aligned. A balance row is drawn bold black, and every other row gets back the
 * typeface and colours its holder captured at creation. Calling updateLeaveHideStatus switches the
 * mode and rebinds every row on the UI thread.
 */
package fwg.mdc.btc.ezprompt.adapter.ezleave

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cyrozo.ActivityUnit

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencebalance.ListinfoItemTemp

class LeaveBlanceManagerAdapterV2list(val context: Context, private val listinfo: List<ListinfoItemTemp>?, val hideStatus: Boolean) : RecyclerView.Adapter<LeaveBlanceManagerAdapterV2list.ViewHolder>() {

    /**
     * Starts from the constructor flag and is changed only through updateLeaveHideStatus.
     */
    var hideStatusTemp:Boolean = hideStatus

    override fun onBindViewHolder(holder: LeaveBlanceManagerAdapterV2list.ViewHolder, position: Int) {
        if (hideStatusTemp) {

            holder.tvLeaveName.text = listinfo?.get(position)?.name?:""
            holder.tvLeaveValue.text = listinfo?.get(position)?.value?:""
            holder.constraintLayoutrowlist.visibility = View.VISIBLE

            // The balance row is shown in bold black
            if (listinfo?.get(position)?.name.toString() == "Balance" || listinfo?.get(position)?.name.toString() == "คงเหลือ" ) {
                holder.tvLeaveValue.setTypeface(holder.tvLeaveValue.getTypeface(), Typeface.BOLD)
                holder.tvLeaveValue.setTextColor(ContextCompat.getColor(context, R.color.Black))
            } else {
                // Recycled holders may still be bold black from an earlier balance row, so the
                // defaults are put back here.
                holder.tvLeaveValue.setTypeface(holder.defaultValueTypeface)
                holder.tvLeaveValue.setTextColor(holder.defaultValueColors)
            }
        } else {
            // In this mode only rows whose isdetail is "0" are bound, indexed among those rows.
            val listinfo = rows()
            if (listinfo?.get(position)?.isdetail == "0") {

                holder.tvLeaveName.text = listinfo?.get(position)?.name?:""
                holder.tvLeaveValue.text = listinfo?.get(position)?.value?:""
                holder.constraintLayoutrowlist.visibility = View.VISIBLE

                if (listinfo?.get(position)?.name.toString() == "Balance" || listinfo?.get(position)?.name.toString() == "คงเหลือ" ) {
                    holder.tvLeaveValue.setTypeface(holder.tvLeaveValue.getTypeface(), Typeface.BOLD)
                    holder.tvLeaveValue.setTextColor(ContextCompat.getColor(context, R.color.Black))
                } else {
                    holder.tvLeaveValue.setTypeface(holder.defaultValueTypeface)
                    holder.tvLeaveValue.setTextColor(holder.defaultValueColors)
                }
            }
        }

    }

    override fun getItemCount(): Int {
        // The list must be non-null here, since its size is read with !!.
        return rows()!!.size
    }

    /** The rows shown: every row when hideStatusTemp is true, otherwise those whose isdetail is "0". */
    private fun rows(): List<ListinfoItemTemp>? =
        if (hideStatusTemp) listinfo else listinfo?.filter { it.isdetail == "0" }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaveBlanceManagerAdapterV2list.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_leave_v2_list, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var constraintLayoutrowlist: ConstraintLayout = itemView.findViewById(R.id.constraintLayoutrowlist)
        var tvLeaveName: TextView = itemView.findViewById(R.id.tvLeaveName)
        var tvLeaveValue: TextView = itemView.findViewById(R.id.tvLeaveValue)
        /**
         * Read once at creation, before any binding changes the view, so they hold the layout's
         * own style.
         */
        val defaultValueTypeface: Typeface? = tvLeaveValue.typeface
        val defaultValueColors = tvLeaveValue.textColors
    }

    fun updateLeaveHideStatus(hideStatus: Boolean) {
        hideStatusTemp = hideStatus
        // notifyDataSetChanged is posted to the activity's UI thread, so this method can be called
        // from other threads.
        ActivityUnit.getActivity().runOnUiThread {
            notifyDataSetChanged()
        }
    }

}
