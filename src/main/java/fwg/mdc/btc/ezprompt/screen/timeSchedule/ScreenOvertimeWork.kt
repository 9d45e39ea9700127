/*
 * Shows an overtime-request form for one day. The date, shift and clock-in/out times arrive as
 * fragment arguments from newInstance, are read in onCreate and are written into text views in
 * onViewCreated. On view creation it also asks the server for shift and holiday data, and it fills
 * the shift label and a checkbox from the reply on the main thread. Start and end times are set
 * from picker taps. The request button opens a confirmation dialog whose positive button sends the
 * submit call; an error flag in the reply is shown as a toast, and any other reply as a success
 * dialog.
 */
package fwg.mdc.btc.ezprompt.screen.timeSchedule

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.cyrozo.ScreenUnit
import com.gdacciaro.iOSDialog.iOSDialogBuilder
import com.gdacciaro.iOSDialog.iOSDialogClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ndroid.CoolButton

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.connection.eztime.ArticlesApiClient
import fwg.mdc.btc.ezprompt.extension.eztime.querySlowDatabase
import fwg.mdc.btc.ezprompt.extension.eztime.showPickerTime
import fwg.mdc.btc.ezprompt.model.timeshiftandholiday.Responsetimeshiftholiday
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.util.timeCustom.MyTimePickerDialog
import fwg.mdc.btc.ezprompt.util.timeCustom.TimePicker

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import org.json.JSONObject

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ScreenOvertimeWork : ScreenUnit(), View.OnClickListener {
    /**
     * Created on first access from the shared Retrofit service, so no client is fetched until a
     * request is made.
     */
    val client: ArticlesApiClient by lazy { Service.callretrofitEzTime }
    private val TAG = "ScreenOvertimeWork"
    private lateinit var rootview: View
    /**
     * Holds only the subscription from loadViewTimeShiftHoliday. It is lateinit, so onDestroyView
     * checks isInitialized before disposing it.
     */
    lateinit var disposable: Disposable
    /**
     * These four fields are set from the arguments in onCreate and stay null when a key is absent.
     * TextView.setText(null) then shows an empty field.
     */
    private var date: String? = null
    private var shiftJob: String? = null
    private var startTime: String? = null
    private var endTime: String? = null
    private val errorClickListener = View.OnClickListener {
        Toast.makeText(context, "clicked", Toast.LENGTH_LONG).show()
        loadViewTimeShiftHoliday("1", "30/01/62", "08:00 - 17:00", "TH")
    }

    /**
     * Reads back the four keys written by newInstance. The key strings must match exactly, or the
     * fields stay null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            date = it.getString("CLOCK_DATE")
            shiftJob = it.getString("CLOCK_SHIFT")
            startTime = it.getString("CLOCK_START_TIME")
            endTime = it.getString("CLOCK_END_TIME")


        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.e("onCreateView", "onCreateView")
        // The inflated view is kept in rootview so that onViewCreated can hand it to setFrangment.
        rootview = inflater.inflate(R.layout.screen_overtime_work, container, false)
        return rootview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        // setTitle runs before the request starts, so the toolbar and click listeners are in place
        // while the reply is pending.
        setTitle()
        // The reply is observed on the main thread, so its callback runs only after this method
        // returns. That callback then overwrites the shift label that is set just below from the
        // arguments.
        loadViewTimeShiftHoliday("", "", "", "")

        requireView().findViewById<TextView>(R.id.firstDate).text = date
        requireView().findViewById<TextView>(R.id.Shiftjob_DateTime).text = shiftJob
        requireView().findViewById<TextView>(R.id.StartDateTime).text = startTime
        requireView().findViewById<TextView>(R.id.endDateTimeExit).text = endTime

    }

    override fun onDestroyView() {
        // Disposing stops a late success callback from calling requireView after the view is gone,
        // where requireView would throw IllegalStateException.
        if (::disposable.isInitialized) disposable.dispose()
        super.onDestroyView()
    }
    private fun getMockupApi(): Responsetimeshiftholiday {
        val gson = Gson()
        // mock response bundled in res/raw
        val data = resources.openRawResource(R.raw.timeclock).bufferedReader().use { it.readText() }
        //create type variable from Responsetimeshiftholiday class
        val userType = object : TypeToken<Responsetimeshiftholiday>() {}.type
        //convert from json to json object data
        return gson.fromJson<Responsetimeshiftholiday>(data, userType)
    }



    companion object {
        @JvmStatic
        fun newInstance(date: String, shift:String,timeIn:String,timeOut:String) = ScreenOvertimeWork().apply {
            // Packs the day's date, shift and times under the keys that onCreate reads back.
            // Fragment arguments survive re-creation, unlike constructor parameters.
            arguments = Bundle().apply {
                putString("CLOCK_DATE", date)
                putString("CLOCK_SHIFT",shift)
                putString("CLOCK_START_TIME",timeIn)
                putString("CLOCK_END_TIME",timeOut)

            }
        }
    }
    /**
     * Runs the request on the IO scheduler and applies the reply on the main thread, keeping the
     * Disposable for onDestroyView. Every reply field is force-unwrapped, so a null body, shiftid
     * or offdayflag throws. In RxJava 2 that exception is passed to the error callback, which only
     * logs it.
     */
    private fun loadViewTimeShiftHoliday(userid: String, otrequestdate: String, shiftid: String, language: String) {


        disposable = client.gettimeshiftandholiday(userid, otrequestdate, shiftid, language)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Log.e("result loadViewTimeShiftHoliday result", it.toString())
                    requireView().findViewById<TextView>(R.id.Shiftjob_DateTime).text =
                        it.body!!.shiftid!!
                    // checkBoxTime is ticked only when offdayflag equals "N" exactly. The
                    // comparison is case-sensitive, so "n" leaves the box unticked.
                    requireView().findViewById<CheckBox>(R.id.checkBoxTime).isChecked =
                        it.body!!.offdayflag!!.equals("N")
                    requireView().findViewById<CheckBox>(R.id.checkBoxTimeHoliday_tradition)
                        .isChecked = it.body!!.shiftid!!.equals("N")
                },
                { e ->
                    Log.e("result loadViewTimeShiftHoliday ERROR", e.message ?: e.toString())


                }
            )


    }
    /**
     * Sends the overtime request and reads the raw reply with org.json instead of a model class.
     * The head object is checked first. The body is parsed only when the head's errorflag is not
     * "Y".
     */
    fun loadSubmitOverTimeRequest(
        userid: String,
        otrequestdate: String,
        shiftid: String,
        starttime: String,
        endtime: String,
        reason: String

    ) {


        client.getsubmitovertimerequest(
            userid,
            otrequestdate,
            shiftid,
            starttime,
            endtime,
            reason
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Log.e("result loadSubmitOverTimeRequest result", it.toString())
                    val gson = Gson()
                    // JSONObject throws JSONException if the text is not a JSON object, and
                    // getString throws if head or body is missing. In RxJava 2 these exceptions
                    // reach the error callback, which shows them as a toast.
                    val jsonObj = JSONObject(it.body().toString())
                    // When head is a nested object, getString returns its JSON text, which is why
                    // the next line parses it again.
                    val head = jsonObj.getString("head")
                    val jsonObject = JSONObject(head)
                    val model =jsonObject.optString("model")
                    val method =jsonObject.optString("method")
                    // optString does not throw for a missing key, so a head without errorflag
                    // continues on the success path.
                    val errorflag =jsonObject.optString("errorflag")
                    val errordesc = jsonObject.optString("errordesc")
                    // Only the exact value "Y" stops here. return@subscribe leaves just this
                    // lambda, so no success dialog is built.
                    if (errorflag == "Y") {
                        Toast.makeText(context, errordesc, Toast.LENGTH_LONG).show()
                        return@subscribe
                    }
                    val body = jsonObj.getString("body")
                    val jsonObject1 = JSONObject(body)
                    val rescode =jsonObject1.getString("rescode")
                     val  resdescription = jsonObject1.getString("resdescription")
                        // The success dialog shows the server's resdescription. Because
                        // setCancelable is false, it can be closed only through its positive
                        // button.
                        val items =
                            iOSDialogBuilder(
                                this.context
                            )
                        items.setTitle("สำเร็จ")
                        items.setSubtitle("$resdescription")
                        items.setBoldPositiveLabel(true)
                        items.setCancelable(false)
                        items.setPositiveListener(
                            "ยืนยัน",
                            iOSDialogClickListener { dialog -> dialog.dismiss() })
                        items.build().show()

                },
                { e ->
                    Log.e("result loadSubmitOverTimeRequest ERROR", e.message ?: e.toString())
                    Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()


                }
            )


    }
    /**
     * Opens a time picker preset from the current hour, minute and second. The chosen time is
     * written as zero-padded HH:mm, for example 9 and 5 become "09:05". Seconds are received but
     * not shown.
     */
    fun showPicker(checkShift: Int) {
        // This is must be needed for setting our current time to picker while app first run
        val mcurrentTime = Calendar.getInstance()


        // context!! throws NullPointerException when the fragment is detached, so showPicker must
        // only be called while it is attached.
        val mTimePicker = MyTimePickerDialog(
            context!!,
            object : MyTimePickerDialog.OnTimeSetListener {

                override fun onTimeSet(
                    view: TimePicker,
                    hourOfDay: Int,
                    minute: Int,
                    seconds: Int
                ) {
                    // A checkShift of 1 fills the start field and 2 fills the end field. Any other
                    // value leaves both unchanged.
                    when (checkShift) {

                        1 -> requireView().findViewById<TextView>(R.id.Start_time_overtime)
                            .text =
                            String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute)

                        2 -> requireView().findViewById<TextView>(R.id.End_time_overtime).text =
                            String.format("%02d", hourOfDay) + ":" + String.format(
                                "%02d",
                                minute
                            )
                    }
                }
            },

            mcurrentTime.get(Calendar.HOUR_OF_DAY),
            mcurrentTime.get(Calendar.MINUTE),
            mcurrentTime.get(Calendar.SECOND),

            true
        )


        mTimePicker.show()
    }

    /**
     * Shows the left toolbar controls and hides the right ones with INVISIBLE, so they still take
     * up layout space. It also wires the buttons. Every lookup goes through requireView, so this
     * must run after onCreateView has returned a view.
     */
    private fun setTitle() {
        requireView().findViewById<TextView>(R.id.toolbarTitleName)?.let {
            it.text = getString(R.string.toolbar_title_time_my_timesheet)
        }
        requireView().findViewById<ImageView>(R.id.btnIconLeft).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvNameLeft).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.btnIconRight).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.nameRigth).visibility = View.INVISIBLE

        requireView().findViewById<ImageView>(R.id.btnIconLeft).setOnClickListener(this)
        requireView().findViewById<CoolButton>(R.id.cancelButton).setOnClickListener(this)
        requireView().findViewById<CoolButton>(R.id.requestButton).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ImageTimeHoliday_tradition)
            .setOnClickListener {
                // The start field receives whatever string querySlowDatabase passes to its
                // callback, not the value from showPicker above.
                context!!.showPickerTime(1)
                querySlowDatabase {
                    Log.e("querySlowDatabase data", it)

                    requireView().findViewById<TextView>(R.id.Start_time_overtime).text = it

                }
            }
        requireView().findViewById<ImageView>(R.id.ImageTimeHoliday_end).setOnClickListener {
            // Same as the start picker, but the callback's string goes to the end field.
            context!!.showPickerTime(2)
            querySlowDatabase {
                Log.e("querySlowDatabase data", it)

                requireView().findViewById<TextView>(R.id.End_time_overtime).text = it
            }
        }
        requireView().findViewById<TextView>(R.id.tvNameLeft).setOnClickListener {
            goback(false)
        }
        // A view keeps only one OnClickListener, so this lambda replaces the fragment listener set
        // a few lines above. It is this lambda that handles taps on the request button.
        requireView().findViewById<CoolButton>(R.id.requestButton).setOnClickListener {
            val item =
                iOSDialogBuilder(this.context)
            item.setTitle("ยืนการทำการการ")
            item.setSubtitle("Enter ยืนยันการขออนุมัติการทำงานล่วงหน้า Below")
            item.setBoldPositiveLabel(true)
            item.setCancelable(false)
            item.setPositiveListener(
                "ยืนยัน",
                iOSDialogClickListener { dialog ->
                    loadSubmitOverTimeRequest("", "", "", "", "", "")
                    dialog.dismiss()
                })
            // The negative button only dismisses the dialog, so nothing is sent.
            item.setNegativeListener("ยกเลิก", iOSDialogClickListener { dialog -> dialog.dismiss() })
            item.build().show()

        }


    }

    /**
     * Receives taps on views that have this fragment as their listener. cancelButton has no branch
     * here, so its taps do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {

            R.id.btnIconLeft -> {
                goback(false)
            }

            R.id.requestButton -> {
                Log.e("requestButton",requireView().findViewById<CoolButton>(R.id.requestButton).toString())
                val item =
                    iOSDialogBuilder(this.context)
                item.setTitle("ยืนการทำการการ")
                item.setSubtitle("Enter ยืนยันการขออนุมัติการทำงานล่วงหน้า Below")
                item.setBoldPositiveLabel(true)
                item.setCancelable(false)
                item.setPositiveListener(
                    "ยืนยัน",
                    iOSDialogClickListener { })
                item.setNegativeListener("ยกเลิก", iOSDialogClickListener { })
                item.build().show()
            }

            }

        }
}
