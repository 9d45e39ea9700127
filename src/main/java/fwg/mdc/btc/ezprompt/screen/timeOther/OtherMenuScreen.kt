/*
 * Shows one user's clock-in and clock-out history for a date range, fetched from the EzTime API
 * and listed in a RecyclerView. onCreateView takes the user id from the arguments. onViewCreated
 * fills the range labels with the last 10 days and starts the first request, and onActivityCreated
 * sets up the toolbar and a range date picker whose selection reloads the list. Every load goes
 * through loadViewtimeinout, which keeps a single live subscription in disposable; onDestroyView
 * disposes it. The adapter field is assigned in onViewCreated after the first request is started,
 * and the result callback uses it later.
 */
package fwg.mdc.btc.ezprompt.screen.timeOther

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.applandeo.materialcalendarview.builders.DatePickerBuilder
import com.applandeo.materialcalendarview.listeners.OnSelectDateListener
import com.applandeo.materialcalendarview.utils.midnightCalendar
import com.cyrozo.ScreenUnit
import com.vlonjatg.progressactivity.ProgressRelativeLayout

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.eztime.TimeHistoryAdapter
import fwg.mdc.btc.ezprompt.connection.eztime.ArticlesApiClient
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.extension.eztime.dialogValidate
import fwg.mdc.btc.ezprompt.model.viewtimeinout.ListclocktimeItem
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Argument key under which newInstance stores param1 and onCreate reads it back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class OtherMenuScreen : ScreenUnit(), View.OnClickListener {
    private val TAG = "OtherMenuScreen"

    private var param1: String? = null
    private lateinit var rootview: View
    /**
     * Replaced by the list from each successful response and then handed to the adapter.
     */
    private var listabsencereasonItem: MutableList<ListclocktimeItem> = mutableListOf()
    /**
     * Subscription of the latest request only; lateinit, so every dispose is guarded by
     * isInitialized.
     */
    lateinit var disposable: Disposable

    private lateinit var timeHistoryAdapter: TimeHistoryAdapter

    /**
     * Read from the "USER_ID" argument; both load calls assert it with !!, so a screen created
     * without newInstance fails on the first load.
     */
    private var user_ID: String? = null
    private var startdate: String? = null
    private var enddate: String? = null



    /**
     * The client is created from Service on first access and reused for every later request.
     */
    private val client: ArticlesApiClient by lazy {
        Service.getCallretrofitEzTime()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootview = inflater.inflate(R.layout.screen_attendance_log, container, false)
        if (rootview != null && getArguments() != null) {
            // The id put in by newInstance under the same "USER_ID" key.
            user_ID = arguments!!.getString("USER_ID")
        }
        return rootview
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setTitle()
        setCalendar()

    }

    override fun onDestroyView() {
        // The guard covers a view torn down before any request was started.
        if (::disposable.isInitialized) disposable.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        val c = Calendar.getInstance()
        val year = c[Calendar.YEAR]
        val month = c[Calendar.MONTH]
        val day = c[Calendar.DAY_OF_MONTH]

        Log.e("data", day.toString() + "/" + month.toString() + "/" + year.toString())
        val firstdamonth = "1/" + (month + 1).toString() + "/" + year.toString()
        val lastdamonth = "30/" + (month + 1).toString() + "/" + year.toString()

        Log.e("firsttime", firstdamonth)
        Log.e("lastttime", lastdamonth)

        // The default range starts 10 days before today: on 15 March it starts on 5 March.
        val last10Days = Calendar.getInstance()
        last10Days.add(Calendar.DAY_OF_MONTH, -10)
        // Labels and API dates share this pattern; a three-letter year still prints the full year,
        // so 5 March 2024 becomes "05/03/2024".
        val sdf=SimpleDateFormat("dd/MM/yyy")
        Log.e("rangeBuilder 1 ",sdf.format(last10Days.time)+"-"+sdf.format(Calendar.getInstance().time))

        requireView().findViewById<TextView>(R.id.title_range_time_start).text =
            sdf.format(last10Days.time)
        requireView().findViewById<TextView>(R.id.title_range_time_end).text =
            sdf.format(Calendar.getInstance().time)

        // Loading is shown here, and both the result and the error callback switch the layout back
        // to content.
        requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showLoading()
        loadViewtimeinout(
            user_ID!!,
            getLanguage(), sdf.format(last10Days.time), sdf.format(Calendar.getInstance().time)
        )
       // The adapter is only created after the request starts; this works because observeOn posts
       // the result to the main thread, and that cannot run before this method returns.
       timeHistoryAdapter = TimeHistoryAdapter()

    }

    private fun loadViewtimeinout(
        userId: String,
        language: String,
        startDate: String,
        endDate: String
    ) {
        // Dropping the previous subscription keeps a slow earlier response from overwriting the
        // list for a newly picked range.
        if (::disposable.isInitialized) disposable.dispose()
        disposable = client.getViewTimeInOut(userId, language, startDate, endDate,)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                        ?.showContent()
                    Log.e(
                        "result loadViewtimeinout result",
                        result.toString()
                    )
                    // Asserts both the response body and its inner body as non-null; a null at
                    // either level throws inside the result callback.
                    listabsencereasonItem = result.body()!!.body!!.listclocktime as MutableList<ListclocktimeItem>
                    // An empty list shows the no-data panel with its text, but the empty list is
                    // still bound below.
                    if (listabsencereasonItem.size == 0) {
                        requireView().findViewById<RelativeLayout>(R.id.lay_nodata).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.data_not_found).setText(resources.getText(R.string.data_not_found))
                    }else{
                        requireView().findViewById<RelativeLayout>(R.id.lay_nodata).visibility = View.GONE
                    }
                    var recyclerView =
                        requireView().findViewById<RecyclerView>(R.id.RecyclerView_Attendance_List)
                    // The adapter and layout manager are set again on every result, then the new
                    // list is passed in and redrawn.
                    recyclerView.adapter = timeHistoryAdapter
                    recyclerView.layoutManager = LinearLayoutManager(context)

                    timeHistoryAdapter.timeScheduleList = listabsencereasonItem
                    timeHistoryAdapter.notifyDataSetChanged()
                },
                { error ->
                    requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                        ?.showContent()
                    // Any failure, network or HTTP, is shown to the user as a dialog with the
                    // error's text.
                    context!!.dialogValidate(
                        error.toString()
                    )

                }
            )
    }


    private fun setTitle() {
        requireView().findViewById<TextView>(R.id.toolbarTitleName)?.let {
            it.text = getString(R.string.time_enter_event)
        }
        requireView().findViewById<ImageView>(R.id.btnIconLeft).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvNameLeft).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.btnIconRight).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.nameRigth).visibility = View.INVISIBLE
        // This listener is replaced in setCalendar, which runs right after setTitle and binds the
        // same view to goback.
        requireView().findViewById<RelativeLayout>(R.id.llToolbarNavLeft).setOnClickListener(this)
    }

    private fun setCalendar() {
        val calendarMax: Calendar = Calendar.getInstance()
        // Day of month 180 days back: from 10 June 2024 that is 13 December 2023, giving 13.
        calendarMax.add(Calendar.DATE, -180)
        var firstdamonth = calendarMax.get(Calendar.DAY_OF_MONTH)
        // minimum date: first day of the month that lies 180 days back
        val mindate = Calendar.getInstance()
        // Going back 180 + 13 − 1 = 192 days from 10 June 2024 reaches 1 December 2023, the first
        // day of that month.
        mindate.add(Calendar.DATE, -180 - firstdamonth + 1)

        //now get the maximum day of the month
        val maxdate = Calendar.getInstance()
        // The upper bound is the last day of the current month, such as 30 June, but the days
        // after today are disabled in getDisabledDays.
        maxdate[Calendar.DATE] = maxdate.getActualMaximum(Calendar.DATE)
        val rangeBuilder = DatePickerBuilder(
            context!!,
            object : OnSelectDateListener { override fun onSelect(calendars: List<Calendar>) {
                Log.d("onSelect", "Enter")
                val sdf=SimpleDateFormat("yyyyMMdd")
                var startDate = ""
                var endDate = ""
                // The yyyyMMdd strings built here only go to the log.
                if (calendars.size > 2) {
                    startDate = sdf.format(calendars[0].time)
                    endDate = sdf.format((calendars[calendars.size - 1].time))
                } else {
                    startDate = sdf.format(calendars[0].time)
                    endDate = startDate
                }
                Log.e("startDate", "startDate"+startDate)
                Log.e("endDate", "endDate"+endDate)

                val rangeFormat=SimpleDateFormat("dd/MM/yyy")
                Log.e("rangeBuilder ",rangeFormat.format(calendars[0].time)+"-"+rangeFormat.format(calendars[calendars.size-1].time))


                // Labels, stored range and request all use the first and last selected days; a
                // one-day pick gives equal start and end.
                requireView().findViewById<TextView>(R.id.title_range_time_start).text =
                    rangeFormat.format(calendars[0].time)
                requireView().findViewById<TextView>(R.id.title_range_time_end).text =
                    rangeFormat.format(calendars[calendars.size-1].time)
                startdate= rangeFormat.format(calendars[0].time)
                enddate= rangeFormat.format(calendars[calendars.size-1].time)
                // Dates go out in the same dd/MM/yyy form as the first load in onViewCreated.
                loadViewtimeinout(
                    user_ID!!,
                    getLanguage(), rangeFormat.format(calendars[0].time), rangeFormat.format(calendars[calendars.size-1].time)
                )
            } }
        )
            .date(Calendar.getInstance())
            .maximumDate(maxdate)
            .minimumDate(mindate)
            .disabledDaysLabelsColor(R.color.Gray_Goose)
            .pickerType(3)
            .headerColor(R.color.white)
            .abbreviationsBarColor(R.color.white)
            .abbreviationsLabelsColor(android.R.color.black)
            .pagesColor(R.color.White)
            .selectionColor(R.color.Storms_May_Sweep)
            .selectionLabelColor(R.color.White)
            .todayLabelColor(R.color.Red)
            .dialogButtonsColor(android.R.color.black)
            .daysLabelsColor(R.color.Black)
            .anotherMonthsDaysLabelsColor(R.color.White)
            .disabledDays(getDisabledDays())


        // The dialog is built once, and the button shows that same instance each time.
        val dialog = rangeBuilder.build()
        requireView().findViewById<ImageButton>(R.id.btnLeaveHistoryOtherMenuScreen)
            .setOnClickListener(
                View.OnClickListener {
                    dialog.show()
                },
            )
        (requireView().findViewById<RelativeLayout>(R.id.llToolbarNavLeft)).setOnClickListener {
            // Leaving the screen goes through goback(false) instead of the empty onClick.
            goback(false)
        }
    }

    // Disables the rest of the current month and the days before the minimum range
    private fun getDisabledDays(): List<Calendar> {
        // Days left in the month after today: on 10 June of a 30-day month this is 20, so the loop
        // disables 11 to 30 June.
        val c = Calendar.getInstance()
        val lastDayOfTheMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH) - c[Calendar.DAY_OF_MONTH]
        val calendar = arrayListOf<Calendar>()
        for (i in 1..lastDayOfTheMonth) {
            // Each pass takes midnightCalendar and moves it i days forward.
            val calenderDay = midnightCalendar
            calenderDay.add(Calendar.DATE, i)
            calendar.add(calenderDay)
        }
        val mindate = Calendar.getInstance()
        // 181 days before 10 June 2024 is 12 December 2023, so daywithmonth is 12.
        mindate.add(Calendar.DATE, -181)

        val daywithmonth = mindate.get(Calendar.DAY_OF_MONTH)
        Log.e("minday", daywithmonth.toString())
        // With 12 this adds 12 December down to 1 December, so the first selectable day is 13
        // December, 180 days back, even though the picker's minimum is 1 December.
        for (j in 0 until daywithmonth) {
            val Calendarminday = midnightCalendar
            // The calendar is added before it is shifted; the list holds the same object, so the
            // shift still applies to the stored entry.
            calendar.add(Calendarminday)
            Calendarminday.add(Calendar.DATE, j.unaryMinus() - 181)
        }

        return calendar
    }


    /**
     * Swaps the fragment into R.id.container through the child fragment manager and puts it on the
     * back stack, so Back returns here.
     */
    private fun openFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }


    override fun onClick(v: View?) {}


    companion object {
        @JvmStatic
        fun newInstance(param1: String, userId: String) =
            OtherMenuScreen().apply {
                // Builds the arguments that onCreate and onCreateView read back by the same keys.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString("USER_ID", userId)
                }
            }
    }
}
