/*
 * Shows the entries of one calendar selection in a vertical list and scrolls so that the chosen
 * item is on screen. A caller builds the screen with newInstance, which packs the data list, the
 * decorator list and the position into the arguments Bundle. onCreateView inflates and keeps the
 * root view, onViewCreated passes it to setFrangment, and onActivityCreated reads the Bundle back,
 * builds a CalendarDataAdapter and positions the RecyclerView. The toolbar's left area leads back
 * through goback(false).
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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrozo.ScreenUnit
import com.daldato.calendar.adapter.CalendarDataAdapter
import com.daldato.calendar.dao.CalendarDecoratorDao

import fwg.mdc.btc.ezprompt.R

class TimeDateScheduleDetailSrceen : ScreenUnit(),View.OnClickListener{
    private val TAG="TimeDateScheduleDetailSrceen"
    /**
     * Set only in onCreateView, and onViewCreated reads it right after, so any use before
     * inflation throws the lateinit exception.
     */
    private lateinit var rootview:View
    private lateinit var calendarDataAdapter: CalendarDataAdapter
    private var mLinearLayoutManager: LinearLayoutManager? = null
    private var param1: String? = null
    private var param2: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
            setFrangment(TAG, rootview)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootview =  inflater.inflate(R.layout.screen_time_date_schedule_detail, container, false)
        return rootview
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setTitle()
        val bundle = arguments
        if (bundle != null) {
            // These keys and list types must match what newInstance writes, or the casts here
            // fail.
            val arrayListData: ArrayList<Any> = bundle.getSerializable("param1") as ArrayList<Any>
            val calendarDecoratorDaoList: ArrayList<CalendarDecoratorDao> = bundle.getSerializable("param2") as ArrayList<CalendarDecoratorDao>
            // getInt returns 0 when the key is absent, so a missing position shows the list from
            // its first row.
            val position = bundle.getInt("POSITONCLICK")
            // The adapter gets the same position that the list is scrolled to below.
            calendarDataAdapter = CalendarDataAdapter(arrayListData,calendarDecoratorDaoList,position,context!!)
            requireView().findViewById<RecyclerView>(R.id.rvCalendar).apply {
                // set a LinearLayoutManager to handle Android  RecyclerView behavior
                adapter = calendarDataAdapter
                layoutManager = LinearLayoutManager(this@TimeDateScheduleDetailSrceen.context)
            }
            // Reads back the manager assigned in the apply block above; the cast depends on that
            // assignment staying a LinearLayoutManager.
            val linearLayoutManager=requireView().findViewById<RecyclerView>(R.id.rvCalendar).layoutManager as LinearLayoutManager
            // Offset 0 aligns the item's top with the list's top edge; for example, position 4
            // makes the fifth row the first one visible.
            linearLayoutManager.scrollToPositionWithOffset(position, 0)
        }
    }

    /**
     * Sets up the shared toolbar: title text from resources, the left area as a back control, the
     * left icon and label shown, and the right icon and label hidden with INVISIBLE so they still
     * keep their space in the layout.
     */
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
     * Copies string arguments into fields before any view exists; the list data is read later, in
     * onActivityCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }



    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param arrayListData Data of the selected day.
         * @param calendarDecoratorDaoList Decorators of the calendar.
         * @param position Position to scroll to.
         * @return A new instance of fragment TimeDateScheduleDetailSrceen.
         */
        @JvmStatic
        fun newInstance(arrayListData: ArrayList<Any>,
                        calendarDecoratorDaoList: ArrayList<CalendarDecoratorDao> ,
                        position: Int) : TimeDateScheduleDetailSrceen {
            // Everything goes into the arguments Bundle, so the values stay with the fragment
            // until onActivityCreated reads them.
            val fragment = TimeDateScheduleDetailSrceen()
            val args = Bundle()
            args.putSerializable("param1", arrayListData)
            args.putSerializable("param2", calendarDecoratorDaoList)
            args.putInt("POSITONCLICK", position)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Compares the fragment root view's id with three toolbar ids; each match calls goback(false)
     * and logs.
     */
    override fun onClick(v: View?) {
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
}
