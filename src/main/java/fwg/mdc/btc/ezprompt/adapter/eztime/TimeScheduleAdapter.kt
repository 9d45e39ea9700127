/*
 * Binds a list of clock-time items into rows that show the date, shift, time-in and time-out, each
 * formatted through DateTime, plus status icons picked from each item's flag codes. The caller
 * sets timeScheduleList, and the RecyclerView reads it through getItemCount and onBindViewHolder.
 * Tapping a row's manage text passes the row position and the same formatted values that the row
 * shows to timeScheduleLamda, if one is set.
 */
package fwg.mdc.btc.ezprompt.adapter.eztime

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.model.viewclocktime.ListcloktimeItem
import fwg.mdc.btc.ezprompt.util.DateTime
import kotlinx.android.synthetic.main.list_time_detail.view.*

class TimeScheduleAdapter :RecyclerView.Adapter<TimeScheduleAdapter.TimeScheduleHolder>(){
    // This is a plain var, so assigning a new list does not notify the adapter by itself, and rows
    // already shown stay as they are until the caller asks for a refresh.
    var timeScheduleList: List<ListcloktimeItem>  = arrayListOf()
    // Optional callback. While it is null, the safe call at the click site makes taps on manage do
    // nothing.
    var timeScheduleLamda: ((positon: Int,clockdate:String,shift:String,timein:String,timeout:String) -> Any)? = null
    var timein: String? = null
    var timeout: String? = null
    var shift: String? = null
    interface  TimeDataListenter {

        fun onClcik(positon: Int)
    }
    inner class TimeScheduleHolder(view: View):
        RecyclerView.ViewHolder(view) {
    }
    // attachToRoot is false because the RecyclerView attaches the row itself; attaching here would
    // add it twice.
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TimeScheduleHolder {
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.list_time_detail, viewGroup, false)
        return TimeScheduleHolder(v)
    }

    override fun getItemCount(): Int {
     return  timeScheduleList.size
    }

    override fun onBindViewHolder(timeScheduleHolder: TimeScheduleHolder, positon: Int) {
        // positon indexes timeScheduleList directly, which is valid because getItemCount reports
        // the size of that same list.
        val timeSchedule = timeScheduleList[positon]
        timeScheduleHolder.itemView.apply {
            val flag = timeSchedule.flag
            // The !! on clockdate, shift, timein and timeout throws NullPointerException for any
            // item that lacks one of them.
            textview_leave_type.text = DateTime.convetFormatTimeSize(timeSchedule.clockdate!!)
            textviewShift.text = timeSchedule.shift!!
            textviewTimeIn.text =  DateTime.convetFormatTime(timeSchedule.timein!!)
            textviewTimeOut.text =  DateTime.convetFormatTime(timeSchedule.timeout!!)
            // All seven icons are hidden first because row views are recycled. Without this, a row
            // that once showed a "W" item would keep its work icon when it is reused for an item
            // without "W".
            ImgWorkday.visibility = View.GONE
            ImgWorkAbsence.visibility = View.GONE
            ImgWorkEarlyOut.visibility = View.GONE
            ImgWorkLate.visibility = View.GONE
            ImgWorkHoliday.visibility = View.GONE
            ImgWorkOT.visibility = View.GONE
            ImgWorkAdjustTime.visibility = View.GONE
            // Show the status icon that matches each timesheet flag code
            flag!!.forEach {
             if (it.equals("W")){
                 ImgWorkday.visibility = View.VISIBLE
                 ImgWorkday.setImageResource(R.drawable.timesheet_work)
             }
                else if (it.equals("A")){
                 ImgWorkAbsence.visibility = View.VISIBLE
                 ImgWorkAbsence.setImageResource(R.drawable.timesheet_absence)
             }
                else if (it.equals("L")){
                 ImgWorkEarlyOut.visibility = View.VISIBLE
                 ImgWorkEarlyOut.setImageResource(R.drawable.timesheet_late)
             }
                else if (it.equals("E")){
                 ImgWorkLate.visibility = View.VISIBLE
                 ImgWorkLate.setImageResource(R.drawable.timesheet_early_out)
             }  else   if (it.equals("B")){
                 ImgWorkEarlyOut.visibility = View.VISIBLE
                 ImgWorkEarlyOut.setImageResource(R.drawable.timesheet_leave)

             }
                else if (it.equals("H")){
                 ImgWorkHoliday.visibility = View.VISIBLE
                 ImgWorkHoliday.setImageResource(R.drawable.timesheet_holiday)
             }
                else if (it.equals("O")){
                 ImgWorkOT.visibility = View.VISIBLE
                 ImgWorkOT.setImageResource(R.drawable.timesheet_ot)
             }
                else if (it.equals("C")){
                 ImgWorkAdjustTime.visibility = View.VISIBLE
                 ImgWorkAdjustTime.setImageResource(R.drawable.timesheet_adjust_time)
             }


            }

            }


        // The listener is set again on every bind and replaces the old one, so the timeSchedule
        // and positon it captures belong to the item being bound.
        timeScheduleHolder.itemView.apply {
            textviewManage.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    // The values are formatted again at tap time with the same calls the row uses,
                    // so the callback gets exactly the text on screen.
                    timeScheduleLamda?.invoke(positon,DateTime.convetFormatTimeSize(timeSchedule.clockdate!!),timeSchedule.shift!!,  DateTime.convetFormatTime(timeSchedule.timein!!), DateTime.convetFormatTime(timeSchedule.timeout!!))
                }
            })


        }
    }
}
