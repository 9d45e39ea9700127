/*
 * Shows a fixed list of ten overtime approval rows from item_approvel_of_over_time_list. It works
 * like the change-time adapter, but has no adjust-time field. ViewHolder assigns its views in an
 * init block, and binding only ticks the checkbox when isVisibleFlag is true.
 */
package fwg.mdc.btc.ezprompt.adapter.eztime

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fwg.mdc.btc.ezprompt.R

class ApprovelOfOverTimeAdapter(private val context: Context, private val isVisibleFlag :Boolean) : RecyclerView.Adapter<ApprovelOfOverTimeAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_approvel_of_over_time_list, null)
        return ViewHolder(v)
    }

    /**
     * position is not read, so every row binds the same way.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if (isVisibleFlag){
            // Set only to true and never reset. A recycled holder keeps its checked state, and
            // with the flag false the box stays as the layout or the user left it.
            holder.chk_box.isChecked = true
        }

    }

    override fun getItemCount(): Int {
        // The count is constant, whatever the data.
        return 10
    }

    class ViewHolder(itemLayoutView: View) : RecyclerView.ViewHolder(itemLayoutView) {
        var name: TextView
        var requestDate: TextView
        var duration: TextView
        var reason: TextView
        var chk_box: CheckBox


        /**
         * Each non-null view field must be assigned here before use. A missing id makes its
         * assignment throw while the holder is being built.
         */
        init {
            name = itemLayoutView.findViewById(R.id.tvOvertimeName)
            requestDate = itemLayoutView.findViewById(R.id.tvOvertimeRequestDate)
            duration = itemLayoutView.findViewById(R.id.tvOvertimeDuration)
            reason = itemLayoutView.findViewById(R.id.tvOvertimeReason)
            chk_box = itemLayoutView.findViewById(R.id.chkBox)

        }
    }

}
