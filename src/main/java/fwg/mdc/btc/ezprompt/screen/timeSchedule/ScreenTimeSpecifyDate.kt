/*
 * Shows the current week as a date range and links it to the record list. onViewCreated moves a
 * Calendar to this week's Monday and formats that day and the day seven days later with
 * DateTime.convetFormatTimeThai. It writes both into the start and end fields and keeps the
 * strings in startDate and endDate. The right toolbar icon and label pass those strings to
 * ScreenTimeListDetail.newInstance. The range is computed only when the device runs API level N or
 * higher.
 */
package fwg.mdc.btc.ezprompt.screen.timeSchedule

import android.icu.util.GregorianCalendar
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cyrozo.ScreenUnit
import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.util.DateTime
import java.util.Calendar

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ScreenTimeSpecifyDate : ScreenUnit(), View.OnClickListener {

    private var param1: String? = null
    private var param2: String? = null
    private lateinit var rootview: View
    private val TAG = "ScreenTimeSpecifyDate"
    /**
     * year, month and day hold today's values read in onViewCreated. Calendar.MONTH is zero-based,
     * so January is stored as 0.
     */
    var year:Int? = null
    var c: Calendar? = null
    var month:Int? = null
    var day:Int? = null
    /**
     * Both are set only in onViewCreated. onClick force-unwraps them, so the right-side taps rely
     * on that method having computed the range first.
     */
    var endDate:String? = null
    var startDate:String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.e("onCreateView","onCreateView")
        rootview =  inflater.inflate(R.layout.screen_time_specify_date, container, false)
        return rootview
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG,rootview)
        setTitle()
        // This local Calendar is the one moved to Monday and then forward. The class field c is
        // never assigned.
        val c = Calendar.getInstance()
        year = c.get(Calendar.YEAR)
        month = c.get(Calendar.MONTH)
        day = c.get(Calendar.DAY_OF_MONTH)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            GregorianCalendar.getInstance()
            Log.e("Current week = ", Calendar.DAY_OF_WEEK.toString())
            // Moves c to Monday of the current week, with weeks taken to start on Monday,
            // keeping the time of day.
            c.firstDayOfWeek = Calendar.MONDAY
            c[Calendar.DAY_OF_WEEK] = Calendar.MONDAY

/////////////////////////// Find first day  /////////////////////////////
            Log.e("Current week = ", Calendar.DAY_OF_WEEK.toString())
            // Captures Monday before the next add moves the calendar, so the start and end values
            // come from the same Calendar at different points.
            val date = c.time
            startDate = DateTime.convetFormatTimeThai(date)
            Log.e("DATA START", startDate)
            requireView().findViewById<TextView>(R.id.startDateTime).text = startDate
////////////////////// find last date /////////////////////////
            c.add(Calendar.DAY_OF_MONTH, 7);
            // The end date is the following Monday, not Sunday. For example, a start of Monday the
            // 3rd gives an end of Monday the 10th, and the add rolls correctly across month ends.
            val dateNext = c.time
            endDate = DateTime.convetFormatTimeThai(dateNext)
            requireView().findViewById<TextView>(R.id.endDateTime).text = endDate
            Log.e("DATA END", DateTime.convetFormatTimeThai(c.time))
        } else {
            TODO("VERSION.SDK_INT < N")
        }
    }
    /**
     * Shows all four toolbar controls and routes every tappable view to onClick, which tells them
     * apart by id.
     */
    private fun setTitle(){

        requireView().findViewById<TextView>(R.id.toolbarTitleName)?.let {
            it.text = getString(R.string.toolbar_title_time_my_timesheet)
        }
        requireView().findViewById<ImageView>(R.id.btnIconLeft).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvNameLeft).visibility =View.VISIBLE
        requireView().findViewById<ImageView>(R.id.btnIconRight).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.nameRigth).visibility =View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.ReDate).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.RvendDate).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.btnIconLeft).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.btnIconRight).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.imageDataPicker).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvNameLeft).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.nameRigth).setOnClickListener(this)
    }
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ScreenTimeSpecifyDate().apply {
                // Stores both values under ARG_PARAM1 and ARG_PARAM2, the keys that onCreate reads
                // into param1 and param2.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    /**
     * ReDate and imageDataPicker have empty branches, and RvendDate calls UpdateUI with an empty
     * block. Of all the branches, only the toolbar controls change screens.
     */
    override fun onClick(view: View?) {
        when(view?.id){
            R.id.ReDate ->{ }
            R.id.RvendDate ->{ UpdateUI {  }  }
            R.id.imageDataPicker ->{ }
            R.id.btnIconLeft ->{
                // go back
                goback(false)
            }
            R.id.tvNameLeft ->{
                // go back
                goback(false)
            }
            R.id.btnIconRight ->{
                // The right icon and label both open the list for the range computed in
                // onViewCreated, passing the same formatted strings that the fields show.
                IntentFragment(ScreenTimeListDetail.newInstance(startDate!!,
                    endDate!!
                ))
            }
            R.id.nameRigth ->{
                IntentFragment(ScreenTimeListDetail.newInstance(startDate!!,
                    endDate!!
                ))
            }
        }
    }
}
