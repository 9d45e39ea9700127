/*
 * Shows a vertical list of calendar entries built from the arguments that newInstance stores, and
 * scrolls so the clicked entry sits at the top. newInstance packs the data list, the decorator
 * list and the clicked position into a Bundle. onCreateView inflates the layout and keeps its root
 * in rootview. onActivityCreated, which runs once the view exists, reads those arguments back,
 * builds a CalendarDataAdapter and attaches it with a LinearLayoutManager.
 */
package fwg.mdc.btc.ezprompt.screen.timeWorkSchedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrozo.ScreenUnit
import com.daldato.calendar.adapter.CalendarDataAdapter
import com.daldato.calendar.dao.CalendarDecoratorDao

import fwg.mdc.btc.ezprompt.R

import java.util.ArrayList

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
private const val POSITONCLICK = "POSITONCLICK"

class TimeDateScheduleDetailSrceen() : ScreenUnit() {

    private val TAG: String = "TimeDateScheduleDetailSrceen"
    private lateinit var rootview: View
    private var param1: String? = null
    private var param2: String? = null
    private var mLinearLayoutManager: LinearLayoutManager? = null
    companion object {
        @JvmStatic
        fun newInstance(arrayListData: ArrayList<Any>,calendarDecoratorDaoList: ArrayList<CalendarDecoratorDao>,position: Int) =
                TimeDateScheduleDetailSrceen().apply {
                    // Both lists go in through putSerializable, so their elements must be
                    // serializable whenever the Bundle is saved.
                    arguments = Bundle().apply {
                        putSerializable(ARG_PARAM1, arrayListData)
                        putSerializable(ARG_PARAM2, calendarDecoratorDaoList)
                        putInt(POSITONCLICK,position)
                    }
                }
    }
    private lateinit var calendarDataAdapter: CalendarDataAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootview is lateinit and is assigned in onCreateView, which the fragment lifecycle runs
        // before this method.
        setFrangment(TAG, rootview)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        rootview = inflater.inflate(R.layout.screen_time_date_schedule_detail, container, false)
        return rootview
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if(arguments != null){
            // A missing key yields null, and the non-null `as` cast then throws instead of
            // returning null.
            val arrStringDate : ArrayList<Any> = arguments?.getSerializable(ARG_PARAM1) as ArrayList<Any>
            val calendarDecoratorDaoList : ArrayList<CalendarDecoratorDao> = arguments?.getSerializable(ARG_PARAM2) as ArrayList<CalendarDecoratorDao>
            // getInt returns 0 when the key is absent, so the list then starts at its first entry.
            val position = arguments!!.getInt(POSITONCLICK)
            calendarDataAdapter = CalendarDataAdapter(
                    arrStringDate, calendarDecoratorDaoList,position, context!!
            )
            val rvCalendar = view!!.findViewById<RecyclerView>(R.id.rvCalendar)
            rvCalendar.adapter = calendarDataAdapter
            rvCalendar.layoutManager = LinearLayoutManager(context)

            // An offset of 0 places the item flush with the top, so position 3 shows the fourth
            // entry first.
            val layoutManager = view!!.findViewById<RecyclerView>(R.id.rvCalendar).layoutManager
            (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }
}
