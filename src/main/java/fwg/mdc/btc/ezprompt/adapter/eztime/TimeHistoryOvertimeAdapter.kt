/*
 * Lists overtime history rows, showing each model's date and sending the row's position to
 * timeScheduleOverLamda when its manage view is clicked. The caller owns timeScheduleList and must
 * assign the lambda before clicks arrive.
 */
package fwg.mdc.btc.ezprompt.adapter.eztime

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.model.TimeScheduleHistoryModel

class TimeHistoryOvertimeAdapter : RecyclerView.Adapter<TimeHistoryOvertimeAdapter.TimeScheduleHistoryHolder>() {
    var timeScheduleList: MutableList<TimeScheduleHistoryModel> = mutableListOf()
    var timeScheduleOverLamda: ((Int) -> Any)? = null
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TimeScheduleHistoryHolder {
        val itemView =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.list_time_history, viewGroup, false)
        return TimeScheduleHistoryHolder(itemView)
    }

    override fun getItemCount(): Int {
        return this.timeScheduleList.size
    }

    override fun onBindViewHolder(timeScheduleHistoryHolder: TimeScheduleHistoryHolder, position: Int) {
        val itemView = timeScheduleHistoryHolder.itemView
        val model = this.timeScheduleList[position]
        itemView.findViewById<TextView>(R.id.textview_type).text = model.date
        // A new listener replaces the previous one on each bind, so a recycled view reports only
        // its latest position.
        itemView.findViewById<TextView>(R.id.textviewManage).setOnClickListener {
            // The position is captured at bind time and the lambda is asserted non-null, so an
            // unassigned callback throws here.
            this.timeScheduleOverLamda!!.invoke(position)
        }
    }


    inner class TimeScheduleHistoryHolder(view: View) : RecyclerView.ViewHolder(view) {}
}
