/*
 * Lists change-time history rows; each bind sets the type label to the fixed text "data" and makes
 * the row's manage view report its position through timeScheduleChangeTimeLamda. The caller fills
 * timeScheduleList and must assign the lambda before any row is clicked.
 */
package fwg.mdc.btc.ezprompt.adapter.eztime

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.model.TimeScheduleHistoryModel

class TimeHistoryChangeTimeAdapter : RecyclerView.Adapter<TimeHistoryChangeTimeAdapter.TimeHistoryChangeHolder>() {
    var timeScheduleList: MutableList<TimeScheduleHistoryModel> = mutableListOf()
    var timeScheduleChangeTimeLamda: ((Int) -> Any)? = null
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TimeHistoryChangeHolder {
        val itemView =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.list_time_change_history, viewGroup, false)
        return TimeHistoryChangeHolder(itemView)
    }

    override fun getItemCount(): Int {
        return this.timeScheduleList.size
    }

    override fun onBindViewHolder(timeScheduleHistoryHolder: TimeHistoryChangeHolder, position: Int) {
        val itemView = timeScheduleHistoryHolder.itemView
        val model = this.timeScheduleList[position]
        itemView.findViewById<TextView>(R.id.textview_type).text = "data"
        // The listener captures the position at bind time, so if the list changes without a rebind
        // the reported index can point to a different item.
        itemView.findViewById<TextView>(R.id.textviewManageChange).setOnClickListener {
            Log.e("textviewManage", position.toString())
            // The non-null assertion throws NullPointerException when the lambda was never
            // assigned.
            this.timeScheduleChangeTimeLamda!!.invoke(position)
        }

    }


    inner class TimeHistoryChangeHolder(view: View) : RecyclerView.ViewHolder(view) {}
}
