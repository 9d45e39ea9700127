/*
 * Shows a CustomCalendar filled with generated sample events and opens a detail screen when an
 * entry is chosen. After inflation, onActivityCreated adds events for five fixed dates. It builds
 * each date's list with getEventDataList from random picks in the CalendarUtils arrays and
 * registers this screen as the item-click listener. The calendar later calls checkAdapterSelect,
 * which builds a TimeDateScheduleDetailSrceen from the chosen data and hands it to IntentFragment.
 */
package fwg.mdc.btc.ezprompt.screen.timeCalendarWorkSchedule

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.cyrozo.ScreenUnit
import com.daldato.calendar.CustomCalendar
import com.daldato.calendar.dao.CalendarDecoratorDao
import com.daldato.calendar.dao.EventData
import com.daldato.calendar.dao.dataAboutDate
import fwg.mdc.btc.ezprompt.listenter.DatatimeDetailListenter
import com.daldato.calendar.utils.CalendarUtils.events
import com.daldato.calendar.utils.CalendarUtils.eventsDescription
import com.daldato.calendar.utils.CalendarUtils.names

import fwg.mdc.btc.ezprompt.R

import java.util.Random

class TimeDateScheduleSrceen : ScreenUnit(), View.OnClickListener,DatatimeDetailListenter.onItemClickListener {

    private var param1: String? = null
    private var param2: String? = null

    private val TAG="TimeDateScheduleSrceen"
    /**
     * Assigned in onCreateView; onViewCreated depends on that order.
     */
    private lateinit var rootview:View
    private var customCalendar: CustomCalendar? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        // setTitle runs here and again in onActivityCreated; it only sets text, visibility and a
        // click listener, so the second run leaves the same state.
        setTitle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onResume() {
        super.onResume()
        Log.e("onResume", "onResume")
    }


    /**
     * Returns this screen so the calendar can call back into checkAdapterSelect.
     */
    private fun getOnSelectListListener(): DatatimeDetailListenter.onItemClickListener {
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.e("onCreateView", "onCreateView")
        rootview = inflater.inflate(R.layout.srceen_time_date_schedule, container, false)
        return rootview
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setTitle()
        Log.e("onActivityCreated", "onActivityCreated")
        // Fixed dates in year-month-day form; each one gets its own event list below.
        val selectedDate = mutableListOf("2018-11-10", "2018-11-11", "2018-11-12", "2018-11-13", "2018-11-14")
        Log.e("arr size",selectedDate.size.toString())
            for (i in 0 until selectedDate.size) {
                // A fresh list of 10 generated events is built on each pass, so the five dates get
                // separate random content; the third argument uses the same 10 as the requested
                // list size.
                requireView().findViewById<CustomCalendar>(R.id.customCalendarList).addAnEvent(
                    getOnSelectListListener(),
                    selectedDate[i],
                    10,
                    getEventDataList(10)
                )
            }
    }


    private fun setTitle() {
        // set name for left panle if panel have display name
        val toolbarTitleName =requireView().findViewById<TextView>(R.id.toolbarTitleName)
        toolbarTitleName?.text = context!!.resources.getString(R.string.toolbar_title_time_my_calendar)

        requireView().findViewById<RelativeLayout>(R.id.llToolbarNavLeft)
            .setOnClickListener {
                goback(false)
            }
        val btnIconLeftImg = requireView().findViewById<ImageView>(R.id.btnIconLeft)
        btnIconLeftImg.visibility = View.VISIBLE
        val tvNameLeftText = requireView().findViewById<TextView>(R.id.tvNameLeft)
        tvNameLeftText.visibility = View.VISIBLE

        val btnIconRightImg = requireView().findViewById<ImageView>(R.id.btnIconRight)
        btnIconRightImg.visibility = View.INVISIBLE
        val tvNameRightText = requireView().findViewById<TextView>(R.id.nameRigth)
        tvNameRightText.visibility = View.INVISIBLE
    }

    /**
     * Builds count events, each with a random section name and exactly one dataAboutDate. One
     * random index picks both title and subject so the two stay paired, which needs
     * eventsDescription to be at least as long as events. A count of 0 returns an empty list, and
     * an empty names or events array makes nextInt throw IllegalArgumentException.
     */
    fun getEventDataList(count:Int): ArrayList<EventData> {
        val eventsList: ArrayList<EventData> = ArrayList()

        for (i in 0 until count) {
            val mEvent = EventData()
            val arrayList: ArrayList<dataAboutDate> = ArrayList()
            mEvent.setSection(names[Random().nextInt(names.size)])
            val data = dataAboutDate()
            val value=Random().nextInt(events.size)

            data.title = events[value]
            data.subject = eventsDescription[value]
            arrayList.add(data)
            mEvent.setData(arrayList)
            eventsList.add(mEvent)
        }
        return eventsList
    }

    override fun checkAdapterSelect(
        dataCheck: ArrayList<Any>,
        calendarDecoratorDaoList: ArrayList<CalendarDecoratorDao>,
        position: Int
    ) {
        Log.e("dataCheck",dataCheck.toString())
        // The chosen data, decorators and position pass unchanged into the detail factory, where
        // position becomes the scroll target.
        val fragent= TimeDateScheduleDetailSrceen.newInstance(dataCheck, calendarDecoratorDaoList,position)
        IntentFragment(fragent)
    }

    override fun onClick(v: View?) {
        // Each handled toolbar id leads to goback(false) and a log line.
        when (this.view?.id) {
            R.id.btnIconLeft -> {
                goback(false)
                Log.e("onClick","onClick")
            }
            R.id.nameLeft -> {
                goback(false)
                Log.e("onClick","onClick")
            }
            R.id.llToolbarNavLeft -> {
                goback(false)
                Log.e("onClick","onClick")
            }
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment TimeDateScheduleSrceen.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            TimeDateScheduleSrceen().apply {
                // Stores both strings under the keys that onCreate reads back.
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
