/*
 * Turns a caller-filled list of clock-in/out records into attendance rows for a RecyclerView, one
 * row per list entry. The adapter reads timeScheduleList live in getItemCount and
 * onBindViewHolder, so the caller must notify the adapter after changing that list. Rows are
 * recycled, so each bind first resets the time block and the absence label. It then fills date and
 * times, stripes the background by position, and hides the time block when there are no times or
 * the absence is full-day.
 */
package fwg.mdc.btc.ezprompt.adapter.eztime

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.model.viewtimeinout.ListclocktimeItem
import kotlinx.android.synthetic.main.row_attendance.view.*

class TimeHistoryAdapter : RecyclerView.Adapter<TimeHistoryAdapter.TimeHistoryAdapterHolder>() {
    var timeScheduleList: MutableList<ListclocktimeItem> = mutableListOf()
    var timeScheduleChangeTimeLamda: ((Int) -> Any)? = null
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TimeHistoryAdapterHolder {
        val itemView =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.row_attendance, viewGroup, false)
        return TimeHistoryAdapterHolder(itemView)
    }

    override fun getItemCount(): Int {
        return this.timeScheduleList.size
    }

    override fun onBindViewHolder(timeScheduleHistoryHolder: TimeHistoryAdapterHolder, position: Int) {
        val itemView = timeScheduleHistoryHolder.itemView
        // Reset first, because a recycled row may still carry the hidden time block or visible
        // absence label of an earlier item.
        itemView.findViewById<LinearLayout>(R.id.llTime).visibility = View.VISIBLE
        itemView.tvAbsence.visibility = View.GONE
        val model = this.timeScheduleList[position]
        if (model.datein != null) {
            itemView.tv_date.text = model.datein
        } else {
            // If "00:00" appears in clockdate, it is removed and anything around it, such as a
            // separating space, stays; if clockdate is null too, the text becomes null.
            itemView.tv_date.text = model.clockdate?.replace("00:00", "")
        }
        itemView.tv_first_time.text = model.timein
        itemView.tv_last_time.text = model.timeout
        // Odd positions get blue and even ones white, giving alternating stripes; for example,
        // position 3 is blue.
        if (position % 2 != 0) {
            itemView.card_view.setBackgroundResource(R.color.Pool_Blue)
        } else {
            itemView.card_view.setBackgroundResource(R.color.White)
        }
        // The block hides only when both times are missing; if only one is present, the other
        // TextView gets null text.
        if (model.timein == null && model.timeout == null) {
            itemView.llTime.visibility = View.GONE
        }

        if (model.absence != null) {
            // Full-day absences have no clock times to show
            if (model.absence.contains("เต็มวัน") || model.absence.contains("Full Day")) {
                itemView.llTime.visibility = View.GONE
            }
            // Any non-null absence is shown, and for a partial absence the time block stays
            // visible beside it.
            itemView.tvAbsence.visibility = View.VISIBLE
            itemView.tvAbsence.text = model.absence
        }

    }


    inner class TimeHistoryAdapterHolder(view: View) : RecyclerView.ViewHolder(view) {
    }
}
