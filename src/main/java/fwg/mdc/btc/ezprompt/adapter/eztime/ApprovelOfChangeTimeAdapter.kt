/*
 * Shows a fixed list of ten change-time approval rows from item_approvel_of_change_time_list.
 * ViewHolder looks up its text views and checkbox once per row. Binding reads neither the position
 * nor any data; it only ticks the checkbox when isVisibleFlag is true.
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

class ApprovelOfChangeTimeAdapter(val context: Context, val isVisibleFlag: Boolean) :
        RecyclerView.Adapter<ApprovelOfChangeTimeAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_approvel_of_change_time_list, null)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if (isVisibleFlag) {
            // The box is only ever set to true here, never cleared. If the flag is false, a row
            // keeps the box state from its layout or from the user.
            holder.chk_box.isChecked = true

        }


    }

    override fun getItemCount(): Int {
        // The row count does not depend on any data, and every position binds the same way.
        return 10
    }

    class ViewHolder(itemLayoutView: View) : RecyclerView.ViewHolder(itemLayoutView) {
        var name: TextView = itemLayoutView.findViewById(R.id.tvChangetimeName)
        var requestDate: TextView = itemLayoutView.findViewById(R.id.tvChangetimeRequestDate)
        var duration: TextView = itemLayoutView.findViewById(R.id.tvChangetimeTimeInOut)
        var adjustTime: TextView = itemLayoutView.findViewById(R.id.tvChangetimeAdjustTime)
        var reason: TextView = itemLayoutView.findViewById(R.id.tvChangetimeReason)

        /**
         * The declared type is not nullable, so a missing chkBox id throws when the holder is
         * built rather than at bind time.
         */
        var chk_box: CheckBox = itemLayoutView.findViewById(R.id.chkBox)
    }


}
