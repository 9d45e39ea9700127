/*
 * Fills a CustomCalendar with generated sample events and opens a detail screen when an entry is
 * picked. onActivityCreated sets a fixed toolbar title. It then calls addAnEvent once for each of
 * five hard-coded date strings, passing ten EventData items from getEventDataList and this screen
 * as the click listener. When the calendar reports a selection through checkAdapterSelect, the
 * data, decorator list and position are passed unchanged to
 * TimeDateScheduleDetailSrceen.newInstance, and the resulting screen is handed to IntentFragment.
 */
package fwg.mdc.btc.ezprompt.screen.timeWorkSchedule

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cyrozo.ScreenUnit
import com.daldato.calendar.CustomCalendar
import com.daldato.calendar.dao.CalendarDecoratorDao
import com.daldato.calendar.dao.EventData
import com.daldato.calendar.dao.dataAboutDate
import fwg.mdc.btc.ezprompt.listenter.DatatimeDetailListenter
import com.daldato.calendar.utils.CalendarUtils

import fwg.mdc.btc.ezprompt.R

import java.util.ArrayList
import java.util.Random

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class TimeDateScheduleSrceen : ScreenUnit(), DatatimeDetailListenter.onItemClickListener {

    private val TAG: String = "TimeDateScheduleSrceen"
    private lateinit var rootview: View
    private var param1: String? = null
    private var param2: String? = null
    private var customCalendar: CustomCalendar? = null
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                TimeDateScheduleSrceen().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onResume() {
        super.onResume()
        Log.e("onResume","onResume")
    }

    /**
     * Returns this because the screen itself implements onItemClickListener, so every addAnEvent
     * call shares one listener instance.
     */
    private fun getOnSelectListListener(): DatatimeDetailListenter.onItemClickListener {
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setFrangment(TAG, rootview)

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        Log.e("onCreateView","onCreateView")
        rootview = inflater.inflate(R.layout.srceen_time_date_schedule, container, false)


        return rootview
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val toolbarTitleName = view!!.findViewById<TextView>(R.id.toolbarTitleName)
        toolbarTitleName!!.setText("แจ้งเตือน")
        Log.e("onActivityCreated","onActivityCreated")
        val arr = mutableListOf(
                "2018-11-10",
                "2018-11-11",
                "2018-11-12",
                "2018-11-13",
                "2018-11-14"
        )
        Log.e("arr size", arr.size.toString())
        // Each date gets its own freshly generated list, so five dates at ten items each create 50
        // EventData objects.
        for (i in 0 until arr.size) {
            view!!.findViewById<CustomCalendar>(R.id.customCalendarList).addAnEvent(
                    getOnSelectListListener(),
                    arr[i], 10, getEventDataList(10)
            )
        }
    }

    /**
     * Builds count items, each with one random section name and exactly one dataAboutDate. A count
     * of 0 returns an empty list.
     */
    fun getEventDataList(count: Int): ArrayList<EventData> {
        val eventDataList =
                ArrayList<EventData>();
        for (i in 0 until count) {
            val eventData =
                    EventData();
            val dataAboutDates =
                    ArrayList<dataAboutDate>();
            // Random().nextInt throws IllegalArgumentException if CalendarUtils.names is empty.
            eventData.setSection(CalendarUtils.names.get(Random().nextInt(CalendarUtils.names.size)))
            val dataAboutDate =
                    dataAboutDate();
            // The single index pos picks both the title and the subject, so a title stays paired
            // with its description. pos is bounded only by events.size, so eventsDescription needs
            // at least as many entries.
            val pos = Random().nextInt(CalendarUtils.events.size)
            dataAboutDate.setTitle(CalendarUtils.events.get(pos));
            dataAboutDate.setSubject(CalendarUtils.eventsDescription.get(pos));
            dataAboutDates.add(dataAboutDate);
            eventData.setData(dataAboutDates);
            eventDataList.add(eventData);
        }
        return eventDataList
    }

    /**
     * Called back by the calendar when an entry is selected. The arguments pass straight through
     * into the detail screen's Bundle, where position becomes the initial scroll target.
     */
    override fun checkAdapterSelect(
            dataCheck: ArrayList<Any>,
            calendarDecoratorDaoList: ArrayList<CalendarDecoratorDao>,
            position: Int
    ) {
        Log.e("dataCheck",dataCheck.toString())
        IntentFragment(TimeDateScheduleDetailSrceen.newInstance(dataCheck,calendarDecoratorDaoList,position))
    }
}
