/*
 * Collects a leave request from the user and sends it to the server as a multipart form, with an
 * optional image attachment. onCreateView reads the launch arguments and setValue binds the views
 * and listeners. onActivityCreated then loads the list of absence reasons and fills both date
 * fields with today. The switch, radio buttons, date pickers and reason dialog all call back into
 * this class and write shared fields: alldayCheck, dStart, dEnd, halfdayflag, halfperiod,
 * starttime and endtime. On submit, mintype decides whether those fields are sent as they are or
 * first re-read from the date text and checked by sendRequest and getHourForTimePicker. Every Rx
 * subscription goes into one CompositeDisposable, which is cleared when the view is destroyed.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import com.cyrozo.ScreenUnit
import com.google.gson.Gson
import com.vlonjatg.progressactivity.ProgressRelativeLayout

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.data.ConfigData
import fwg.mdc.btc.ezprompt.data.LeaveInfo
import fwg.mdc.btc.ezprompt.dialog.ListAbsenceReasonDialog
import fwg.mdc.btc.ezprompt.dialog.ezleave.DatePickerLeaveDialog
import fwg.mdc.btc.ezprompt.dialog.ezleave.SimpleDialog
import fwg.mdc.btc.ezprompt.extension.country
import fwg.mdc.btc.ezprompt.extension.language
import fwg.mdc.btc.ezprompt.extension.ezleave.dialogValidateFail
import fwg.mdc.btc.ezprompt.extension.ezleave.formatTo
import fwg.mdc.btc.ezprompt.extension.ezleave.toDate
import fwg.mdc.btc.ezprompt.extension.ezleave.TimeYears
import fwg.mdc.btc.ezprompt.libs.DateTimeFormat
import fwg.mdc.btc.ezprompt.listener.ezleave.SimpleListListener
import fwg.mdc.btc.ezprompt.model.requestabsence.ListabsencereasonItem
import fwg.mdc.btc.ezprompt.screen.ezprompt.ModuleScreen
import fwg.mdc.btc.ezprompt.singleton.CacheManager
import fwg.mdc.btc.ezprompt.util.DateTime
import fwg.mdc.btc.ezprompt.util.Imageutils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Base64
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The fragment is its own listener for clicks, touches on the date fields, the all-day switch, the
 * reason dialog, both date-picker callbacks and Imageutils attachments, so every result comes back
 * into the fields below.
 */
class LeaveRequestScreen : ScreenUnit(), View.OnTouchListener, View.OnClickListener, SimpleListListener.OnAbsenceSelectListener, Imageutils.ImageAttachmentListener, SimpleListListener.OnStartDateTimeSelectListener, SimpleListListener.OnEndDateTimeSelectListener, CompoundButton.OnCheckedChangeListener {

    private val TAG: String = "LeaveRequestScreen"
    private var imageutils: Imageutils? = null
    /**
     * Holds only the latest subscription from either load; each one is also added to disposables,
     * so clearing that set covers both.
     */
    lateinit var disposable: Disposable
    /**
     * Cleared in onDestroyView, so server replies that arrive later run no callbacks against views
     * that no longer exist.
     */
    private val disposables = CompositeDisposable()
    private var btnCancel: Button? = null
    private var btnSubmit: Button? = null
    private var tvLeaveReasonDialog: TextView? = null
    private var edtStartDate: EditText? = null
    private var edtEnddate: EditText? = null
    private var edtLeaveReason: EditText? = null
    private var startTimeData: EditText? = null
    private var endTimeData: EditText? = null
    private var alldaySwitch: Switch? = null
    private var radio_salary: RadioButton? = null
    private var radioSalaryFirstHalf: RadioButton? = null
    private var radioSalarySecondHalf: RadioButton? = null
    private var layoutSalaryhFirstHalf: RelativeLayout? = null
    private var layoutSalarySecondHalf: RelativeLayout? = null
    /**
     * Starts true to match the switch, which setValue checks before attaching the change listener.
     * onTouch passes it to the date pickers, and onClick uses it to choose the submit path.
     */
    private var alldayCheck: Boolean = true
    private var requestType: String? = null
    /**
     * These four are null until the switch is turned off or a half-day radio is clicked. Only the
     * non-all-day submit calls send them; the all-day calls pass literal "N" values instead.
     */
    private var halfdayflag: String? = null
    private var halfperiod: String? = null
    private var starttime: String? = null
    private var endtime: String? = null
    /**
     * absenceid, user_id, mintake and mintype come only from the fragment arguments.
     * loadRequestabsenceData and the submit calls dereference absenceid and user_id with !!.
     */
    private var absenceid: String? = null
    private var user_id: String? = null
    private var mintake: String? = null
    private var mintype: String? = null

    private var titleNonSalary: TextView? = null
    private var titleSalary: TextView? = null
    /**
     * dStart and dEnd are the strings sent as startdate and enddate. They are written by
     * getStartdateEndDate, by the picker callbacks, by sendRequest and by state restore, and the
     * last writer before submit wins.
     */
    private var dStart: String? = null
    private var dateStart: Date? = null
    private var dateEnd: Date? = null
    private var dEnd: String? = null
    internal var errorcode: String? = null
    internal var errordesc: String? = null
    internal var errorflag: String? = null
    private var title_type: String? = null
    private var titleEndDate: TextView? = null
    private var titleLeaveType: TextView? = null
    /**
     * The reason the user picked from the dialog. While it is null, the submit calls send an empty
     * reasonid.
     */
    private var listabsencereasonItemData: ListabsencereasonItem? = null
    /**
     * Non-null only after image_attachment runs. It marks that an attachment exists and gates the
     * attachfile part in loadSubmitabsence.
     */
    private var pathfile: File? = null
    private var imgLeavePhoto: ImageButton? = null
    private var imgLeaveFile: ImageButton? = null
    private var image_icon_name: ImageButton? = null
    private var moduleScreen: ModuleScreen? = null
    /**
     * Set by image_attachment and shown full size when the file name is tapped.
     */
    var bitmap: Bitmap? = null
    /**
     * Either the MediaStore target created by launchCamera or the Uri returned by the gallery
     * picker; onActivityResult reads it for the label.
     */
    var fileUri: Uri? = null

    private var currentTimeForRequest: String? = null
    lateinit var currentDateForRequest: String


    private var leaveReason: Editable? = null
    private var titleLeaveFileName: TextView? = null
    /**
     * 1 selects the paid title and 2 the unpaid title; any other value leaves the layout's own
     * text. getInt yields 0 when the key is absent.
     */
    private var check_paid_unpaid: Int? = null
    private var rootView: View? = null

    /**
     * Returns today's date in the DateTimeFormat style chosen by ConfigData.isThLang. As a side
     * effect it stores the current HH:mm:ss in currentTimeForRequest, so each call refreshes that
     * field.
     */
    private fun getCurrentDate(): String {
        val date = Date(System.currentTimeMillis())
        val currentDate: String
        currentDate = DateTimeFormat().getDateTimeFormat(date, ConfigData.isThLang)
        val calendar = Calendar.getInstance()
        val simpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale(language, country))
        currentTimeForRequest = simpleDateFormat.format(calendar.time)
        return currentDate
    }

    /**
     * The argument keys must match the ones newInstance writes, character for character. mintype
     * has to be set before setValue runs because setValue reads it to lock the switch.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if (arguments != null) {
            absenceid = arguments!!.getString("ABSENDCE_ID")
            user_id = arguments!!.getString("USER_ID")
            mintake = arguments!!.getString("MIN_TAKE")
            mintype = arguments!!.getString("MIN_TYPE")
            title_type = arguments!!.getString("TITLE_LEAVE_TYPE")
            check_paid_unpaid = arguments!!.getInt("CHECK_PAID_UNPAID")
        }
        rootView = inflater.inflate(R.layout.screen_leave_request, container, false)

        if (rootView != null) {
            setValue(rootView!!)
            // Initial request type; onCheckedChanged replaces it whenever the switch changes.
            requestType = "F"
        }
        Log.e("plus", (Vec(2.0f, 3.0f) + Vec(4.0f, 1.0f)).toString())
        return rootView
    }

    /**
     * Imageutils is created here because it needs the host Activity. Its results return through
     * image_attachment and onRequestPermissionsResult.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        imageutils = Imageutils(activity as Activity?, this, true)

        // Opens the picture last delivered to image_attachment in a full-screen view.
        view!!.findViewById<TextView>(R.id.title_leave_file_name).setOnClickListener {
            IntentFragment(FullImageScreen(bitmap!!))
        }
        // The reason load is asynchronous and finishes later. getStartdateEndDate runs at once and
        // fills both date fields with today before any saved dates are read back.
        loadRequestabsenceData()
        getStartdateEndDate()
        // A re-created screen keeps the dates picked before, as its date fields do.
        savedInstanceState?.let { dStart = it.getString("dStart"); dEnd = it.getString("dEnd") }


    }

    /**
     * Binds every view field and wires the listeners. All later code dereferences these fields
     * with !!, so this must run before any callback can fire; onCreateView calls it straight after
     * inflating.
     */
    private fun setValue(root: View) {
        moduleScreen = ModuleScreen()
        titleLeaveType = root!!.findViewById<View>(R.id.title_leave_type) as TextView
        tvLeaveReasonDialog = root!!.findViewById<View>(R.id.tv_leave_reason_dialog) as TextView
        edtStartDate = root!!.findViewById<View>(R.id.date_time_start) as EditText
        edtEnddate = root!!.findViewById<View>(R.id.date_time_end) as EditText
        edtLeaveReason = root!!.findViewById<View>(R.id.edt_leave_reason) as EditText
        startTimeData = root!!.findViewById<View>(R.id.start_time_data) as EditText
        endTimeData = root!!.findViewById<View>(R.id.end_time_data) as EditText

        edtLeaveReason = root!!.findViewById<View>(R.id.edt_leave_reason) as EditText
        alldaySwitch = root!!.findViewById<View>(R.id.switch_btn) as Switch
        titleSalary = root!!.findViewById<View>(R.id.title_salary) as TextView
        titleNonSalary = root!!.findViewById<View>(R.id.title_non_salary) as TextView

        btnSubmit = root!!.findViewById<View>(R.id.btn_confirm) as Button
        btnCancel = root!!.findViewById<View>(R.id.btn_cancel) as Button
        titleEndDate = root!!.findViewById<View>(R.id.title_end_date) as TextView
        radio_salary = root!!.findViewById<View>(R.id.radio_salary) as RadioButton
        radioSalaryFirstHalf = root!!.findViewById<View>(R.id.radio_salary_first_half) as RadioButton
        radioSalarySecondHalf = root!!.findViewById<View>(R.id.radio_salary_second_half) as RadioButton

        layoutSalaryhFirstHalf = root!!.findViewById<View>(R.id.layout_salaryh_first_half) as RelativeLayout
        layoutSalarySecondHalf = root!!.findViewById<View>(R.id.layout_salaryh_second_half) as RelativeLayout
        // The salary radio and the first-half radio start checked, which is also what
        // onCheckedChanged reads for the "X" type's halfperiod.
        radio_salary!!.isChecked = true
        radioSalaryFirstHalf!!.isChecked = true

        imgLeavePhoto = root!!.findViewById<View>(R.id.img_leave_photo) as ImageButton
        imgLeaveFile = root!!.findViewById<View>(R.id.img_leave_file) as ImageButton
        image_icon_name = root!!.findViewById<View>(R.id.image_icon_name) as ImageButton
        titleLeaveFileName = root!!.findViewById<View>(R.id.title_leave_file_name) as TextView

        // Checked before setOnCheckedChangeListener is attached below, so onCheckedChanged does
        // not run for this initial state.
        alldaySwitch!!.setChecked(true)

        btnCancel!!.setOnClickListener(this)
        // onClick has no branch for the switch id, so toggling it takes effect only through
        // onCheckedChanged.
        alldaySwitch!!.setOnClickListener(this)
        radioSalaryFirstHalf!!.setOnClickListener(this)
        radioSalarySecondHalf!!.setOnClickListener(this)
        tvLeaveReasonDialog!!.setOnClickListener(this)

        // Day and year based leave types cannot be switched off "all day"
        if (mintype.equals("D") || mintype.equals("Y")) {
            alldaySwitch!!.setClickable(false);
        }
        // The live Editable is kept rather than a String, so toString() at submit time reads the
        // text as typed then. A restored text comes in a new Editable, which onViewStateRestored
        // takes again.
        leaveReason = edtLeaveReason!!.getText()

        // getInt never yields null, so the null checks only matter when there were no arguments at
        // all.
        if (check_paid_unpaid != null && check_paid_unpaid == 1) {
            titleSalary?.text = resources.getText(R.string.request_paid)
        } else if (check_paid_unpaid != null && check_paid_unpaid == 2) {
            titleSalary?.text = resources.getText(R.string.request_unpaid)
        }
        // Hides the icon and the name, and clears the stored file and bytes.
        image_icon_name?.setOnClickListener {
            Log.e("image_icon_name", "image_icon_name")
            pathfile = null
            byteArrayConvet = null
            image_icon_name?.visibility = View.GONE
            val view = view!!.findViewById<TextView>(R.id.title_leave_file_name)
            view?.visibility = View.GONE
        }
        // Both buttons go to the same Imageutils picker with a different argument; the chosen
        // image comes back in image_attachment.
        imgLeaveFile?.setOnClickListener {
            imageutils!!.imagepicker(2)
        }
        imgLeavePhoto?.setOnClickListener {
            imageutils!!.imagepicker(1)
        }
        alldaySwitch!!.setOnCheckedChangeListener(this)
        titleLeaveType?.setText(title_type)

        // Touching either date field opens a picker from onTouch instead of the keyboard.
        edtEnddate!!.setOnTouchListener(this)
        edtStartDate!!.setOnTouchListener(this)
        btnSubmit!!.setOnClickListener(this)

    }

    /**
     * Starts as an empty list, so the size checks in onClick and hindView work before the reason
     * load returns.
     */
    private var listabsencereasonItem: ArrayList<ListabsencereasonItem>? = ArrayList<ListabsencereasonItem>()
    internal var rescode: String? = null
    internal var resdescription: String? = null


    /**
     * Created on first use, which is the reason load in onActivityCreated; the submit call reuses
     * the same client.
     */
    val client: ArticlesApiClient by lazy { ArticlesApiClient.create() }
    /**
     * Fetches the absence reasons for this user, language and absence id on the io scheduler and
     * handles the result on the main thread. An empty list hides the reason label and picker; a
     * non-empty one shows them.
     */
    private fun loadRequestabsenceData() {
        disposable = client.getRequestabsence(user_id!!, language, absenceid!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { result ->
                    Log.e("result getLoad geteViewabsencebalanceData", Gson().toJson(result))
                    // Stored before the view check, so the list is kept even if the view is
                    // already gone when the reply arrives.
                    listabsencereasonItem = result.body?.listabsencereason as ArrayList<ListabsencereasonItem>
                    if (view == null) return@Consumer
                    if (listabsencereasonItem!!.size == 0) {
                        val view = this.view!!.findViewById<TextView>(R.id.title_leave_reason)
                        view?.visibility = View.GONE
                        val view1 = this.view!!.findViewById<TextView>(R.id.tv_leave_reason_dialog)
                        view1?.visibility = View.GONE

                    } else {
                        val view = this.view!!.findViewById<TextView>(R.id.title_leave_reason)
                        view?.visibility = View.VISIBLE
                        val view1 = this.view!!.findViewById<TextView>(R.id.tv_leave_reason_dialog)
                        view1?.visibility = View.VISIBLE
                    }

                }, Consumer { e ->
                    e.printStackTrace()
                    // The error dialog is shown only while the fragment still has a context.
                    if (context != null) dialogValidateFail(context!!, resources.getString(R.string.dialog_leave_request), e.toString())
                })
        disposables.add(disposable)

    }

    /**
     * Wraps every field as a text part keyed by the server's field names and sends the map in one
     * call. The four half-day and time values are passed through as given, which are "N" strings
     * on the all-day path. The reply is handled on the main thread, where the progress layout goes
     * back to its content both on success and on error.
     */
    private fun loadSubmitabsence(site: String, userid: String,
                                  language: String, absenceid: String,
                                  yearly: String, alldayflag: String,
                                  startdate: String, enddate: String,
                                  reasonid: String, remarks: String,
                                  halfdayflag: String?, halfperiod: String?,
                                  starttime: String?, endtime: String?) {

        val MEDIA_TYPE = MediaType.parse("image/jpeg")

        var map: HashMap<String, RequestBody> = HashMap<String, RequestBody>()

        map.put("site", RequestBody.create(MediaType.parse("\"multipart/form-data\""), site))
        map.put("userid", RequestBody.create(MediaType.parse("\"multipart/form-data\""), userid))
        map.put("language", RequestBody.create(MediaType.parse("\"multipart/form-data\""), language))
        map.put("absenceid", RequestBody.create(MediaType.parse("\"multipart/form-data\""), absenceid))
        map.put("yearly", RequestBody.create(MediaType.parse("\"multipart/form-data\""), yearly))
        map.put("alldayflag", RequestBody.create(MediaType.parse("\"multipart/form-data\""), alldayflag))
        map.put("startdate", RequestBody.create(MediaType.parse("\"multipart/form-data\""), startdate))
        map.put("enddate", RequestBody.create(MediaType.parse("\"multipart/form-data\""), enddate))
        map.put("reasonid", RequestBody.create(MediaType.parse("\"multipart/form-data\""), reasonid))
        map.put("remarks", RequestBody.create(MediaType.parse("\"multipart/form-data\""), remarks))
        map.put("halfdayflag", RequestBody.create(MediaType.parse("\"multipart/form-data\""), halfdayflag))
        map.put("halfperiod", RequestBody.create(MediaType.parse("\"multipart/form-data\""), halfperiod))
        map.put("starttime", RequestBody.create(MediaType.parse("\"multipart/form-data\""), starttime))
        map.put("endtime", RequestBody.create(MediaType.parse("\"multipart/form-data\""), endtime))

        // pathfile and byteArrayConvet are set together in image_attachment and cleared together
        // by the remove icon, so a non-null pathfile means the bytes are there to send.
        if (pathfile != null) {
            map.put("attachfile", RequestBody.create(MediaType.parse("*/*"), byteArrayConvet))
        }

        // Replaces disposable with this call's subscription; the earlier one stays tracked in
        // disposables.
        disposable = client.getSubmitabsence(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { result ->
                    if (view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
                    Log.e("result getLoad loadSubmitabsence", Gson().toJson(result))
                    // The reply's rescode decides between the success dialog and the error dialog
                    LoadSubmitabsenceConsumer(this).accept(result)
                }, Consumer { e ->
                    if (view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
                    // Any failure of the call, such as a network error, is shown to the user with
                    // its exception text.
                    dialogValidateFail(
                            context!!,
                            resources.getString(R.string.dialog_leave_request),
                            e.toString())
                    Log.e("result getLoad loadSubmitabsence ERROR", e.toString())
                })
        disposables.add(disposable)
    }

    /**
     * A paid LeaveInfo hides the non-salary title; otherwise the salary title is hidden.
     */
    private fun goneButton(leaveInfo: LeaveInfo) {
        if (leaveInfo.paid) {
            titleNonSalary!!.setVisibility(View.GONE)
        } else {
            titleSalary!!.setVisibility(View.GONE)
        }
    }


    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        leaveReason = edtLeaveReason!!.getText()
    }

    /**
     * The keys must match the ones onActivityCreated reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("dStart", dStart)
        outState.putString("dEnd", dEnd)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Resets dStart and dEnd to today and shows both in the fields as "weekday, day month year"
     * with the slashes turned into spaces. That gives four space-separated fields, which onTouch
     * and sendRequest split on. Thai text goes through
     * DateTime.changeFormatDateNumbertoThaiFormat. Both alldayCheck branches do the same thing.
     */
    private fun getStartdateEndDate() {
        val date = Date(System.currentTimeMillis())
        dStart = DateTimeFormat().getDateTimeFormat(date, false)
        dEnd = DateTimeFormat().getDateTimeFormat(date, false)
        val d1: String = dStart!!.toDate().formatTo("EEE, dd/MMM/yyyy")
        val d2: String = dEnd!!.toDate().formatTo("EEE, dd/MMM/yyyy")

        Log.e("getLanguage() dStart", dStart);
        Log.e("getLanguage() dEnd", dEnd);
        // Below API 20 the raw strings go through DateTime.getDateLeave instead of
        // toDate/formatTo.
        if (Build.VERSION.SDK_INT >= 20) {
            if (alldayCheck) {
                Log.e("alldayCheck dStart", dStart);
                // Only "th" and "TH" count as Thai; every other language gets the plain format.
                if (!language.equals("th") &&
                    !language.equals("TH")) {
                    edtStartDate!!.setText(d1.replace("/", " "))
                    edtEnddate!!.setText(d2.replace("/", " "))
                } else {
                    var th1: String = DateTime.changeFormatDateNumbertoThaiFormat(d1, 1).replace("/", " ")
                    var th2: String = DateTime.changeFormatDateNumbertoThaiFormat(d2, 1).replace("/", " ")
                    edtStartDate!!.setText(th1)
                    edtEnddate!!.setText(th2)
                }
            } else {
                if (!language.equals("th") &&
                    !language.equals("TH")) {
                    edtStartDate!!.setText(d1.replace("/", " "))
                    edtEnddate!!.setText(d2.replace("/", " "))
                } else {
                    var th1: String = DateTime.changeFormatDateNumbertoThaiFormat(d1, 1).replace("/", " ")
                    var th2: String = DateTime.changeFormatDateNumbertoThaiFormat(d2, 1).replace("/", " ")
                    edtStartDate!!.setText(th1)
                    edtEnddate!!.setText(th2)
                }
            }
        } else {
            if (alldayCheck) {
                if (!language.equals("th") &&
                    !language.equals("TH")) {
                    edtStartDate!!.setText(DateTime.getDateLeave(dStart).replace("/", " "))
                    edtEnddate!!.setText(DateTime.getDateLeave(dEnd).replace("/", " "))

                } else {
                    edtStartDate!!.setText(DateTime.changeFormatDateNumbertoThaiFormat(dStart, 1).replace("/", " "))
                    edtEnddate!!.setText(DateTime.changeFormatDateNumbertoThaiFormat(dEnd, 1).replace("/", " "))

                }
            } else {
                if (!language.equals("th") &&
                    !language.equals("TH")) {
                    edtStartDate!!.setText(DateTime.getDateLeave(dStart).replace("/", " "))
                    edtEnddate!!.setText(DateTime.getDateLeave(dEnd).replace("/", " "))

                } else {
                    edtStartDate!!.setText(DateTime.changeFormatDateNumbertoThaiFormat(dStart, 1).replace("/", " "))
                    edtEnddate!!.setText(DateTime.changeFormatDateNumbertoThaiFormat(dEnd, 1).replace("/", " "))

                }
            }
        }
    }

    /**
     * Handles cancel, the two half-day radios, submit and the reason picker. Taps on the switch
     * land here too but match no branch.
     */
    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.btn_cancel -> {
                goback(false)
            }
            // The radios react only when not in all-day mode. Both are set explicitly so exactly
            // one stays checked; the first half maps to halfperiod "B" and the second half to "A".
            R.id.radio_salary_first_half -> {
                if (!alldayCheck) {
                    radioSalaryFirstHalf!!.isChecked = true
                    radioSalarySecondHalf!!.isChecked = false
                    halfdayflag = "Y"
                    halfperiod = "B"
                }
            }
            R.id.radio_salary_second_half -> {
                if (!alldayCheck) {
                    radioSalaryFirstHalf!!.isChecked = false
                    radioSalarySecondHalf!!.isChecked = true
                    halfdayflag = "Y"
                    halfperiod = "A"
                }
            }
            // "Y" and "X" send dStart/dEnd as the pickers or reset left them. "D", "H" and "M" go
            // through sendRequest, which re-reads the dates from the field text. Outside all-day
            // mode they first go through getHourForTimePicker to check the times. Any other
            // mintype sends nothing.
            R.id.btn_confirm -> {
                if (mintype.equals("Y") || mintype.equals("X")) {

                    if (alldayCheck) {
                        // All-day mode sends alldayflag "Y" and "N" for the half-day and time
                        // fields. leaveReason.toString() reads the remarks as they are at this
                        // moment.
                        loadSubmitabsence(CacheManager.getInstance().get("SITE")!!, user_id!!, language, absenceid!!, TimeYears(context!!), "Y", dStart!!, dEnd!!, if (listabsencereasonItemData?.reasonid == null) "" else listabsencereasonItemData?.reasonid!!, leaveReason.toString(), "N", "N", "N", "N")

                    } else {
                        // Sends whatever onCheckedChanged or the radio clicks last stored in the
                        // four half-day and time fields.
                        loadSubmitabsence(CacheManager.getInstance().get("SITE")!!, user_id!!, language, absenceid!!, TimeYears(context!!), "N", dStart!!, dEnd!!, if (listabsencereasonItemData?.reasonid == null) "" else listabsencereasonItemData?.reasonid!!, leaveReason.toString(), halfdayflag, halfperiod, starttime, endtime)
                    }

                } else if (mintype.equals("D") || mintype.equals("H") || mintype.equals("M")) {

                    if (alldayCheck) {

                        sendRequest()
                    } else {
                        getHourForTimePicker()
                    }
                }


            }
            // The dialog opens only when reasons were loaded. A list choice arrives in
            // onAbsenceSelectListener, while the lambda writes free text straight into the label
            // without setting listabsencereasonItemData.
            R.id.tv_leave_reason_dialog -> {
                if (listabsencereasonItem!!.size != 0) {
                    val listabsearchreasondialog = ListAbsenceReasonDialog(
                        onAbsenceSelectListenerSelf,
                        "\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23", listabsencereasonItem!!,
                        { data_other ->
                            tvLeaveReasonDialog?.text = data_other
                        })
                    listabsearchreasondialog.show(fragmentManager!!, "my_fragment")
                }
            }
        }

    }

    /**
     * Consumes every touch on both date fields by returning true and opens a picker only on
     * ACTION_UP, so one tap opens one dialog.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (v.id) {
            R.id.date_time_end -> {
                if (event.action == MotionEvent.ACTION_UP) {
                    // The end picker is seeded from the start field. The text "EEE, dd MMM yyyy"
                    // splits into ["EEE,", "dd", "MMM", "yyyy"], and fields 1 to 3 are joined as
                    // "dd/MMM/yyyy" for convertAlphabetToNormalFormat. Text with fewer than four
                    // fields throws an index exception.
                    val h = edtStartDate!!.text.toString().trim { it <= ' ' }
                    val startDateSplit = h.split(" ")

                    val date = startDateSplit[1] + "/" + startDateSplit[2] + "/" + startDateSplit[3]
                    val r = DateTime.convertAlphabetToNormalFormat(date)
                    // Compared with the start picker, this one gets the end field in both view
                    // slots, the start date as its seed and true as its flag.
                    val datePickerLeaveDialog = DatePickerLeaveDialog(activity as Context?, edtEnddate, edtEnddate, r, ConfigData.noLimit, alldayCheck, true, onSelectStartDateListListener, this, mintake, mintype)

                    datePickerLeaveDialog.show(fragmentManager!!, "timePicker")
                }
                return true
            }
            R.id.date_time_start -> {
                if (event.action == MotionEvent.ACTION_UP) {
                    // Seeded with getCurrentDate, which also refreshes currentTimeForRequest.
                    val datePickerLeaveFuture = DatePickerLeaveDialog(
                        activity as Context?, edtStartDate, edtEnddate, getCurrentDate(), ConfigData.noLimit, alldayCheck, false, onSelectStartDateListListener, this, mintake, mintype)
                    datePickerLeaveFuture.show(fragmentManager!!, "timePicker")
                }
                return true
            }
        }
        return true
    }


    private val onAbsenceSelectListenerSelf: SimpleListListener.OnAbsenceSelectListener
        get() = this


    /**
     * Re-derives dStart and dEnd from the visible text, overriding any picker values, and then
     * submits. Only fields 1 to 3 of each text are used, so a trailing time field is ignored here;
     * times travel in starttime and endtime.
     */
    fun sendRequest() {
        val start_temp: String? = null
        Log.d(TAG, "start bf : $start_temp")
        val start = edtStartDate!!.text.toString().trim { it <= ' ' }
        val end = edtEnddate!!.text.toString().trim { it <= ' ' }
        Log.d(TAG, "start af : $start")
        // currentDateForRequest goes through the same three-field split and conversion. The !!
        // throws if convertAlphabetToRequestFormat returns null.
        currentDateForRequest = DateTime.getDateLeave(getCurrentDate())
        val currentDateSplit = currentDateForRequest.split(" ")
        val date = currentDateSplit[1] + " " + currentDateSplit[2] + " " + currentDateSplit[3]
        currentDateForRequest = DateTime.convertAlphabetToRequestFormat(date)!!


        if (start != null && end != null) {
            // The first field of the date text is the weekday; the next three are day, month and year
            val startDateSplit = start.split(" ")
            val startDateSend = startDateSplit[1] + " " + startDateSplit[2] + " " + startDateSplit[3]
            val endDateSplit = end.split(" ")
            val endDateSend = endDateSplit[1] + " " + endDateSplit[2] + " " + endDateSplit[3]
            dStart = DateTime.convertAlphabetToRequestFormat(startDateSend)
            dEnd = DateTime.convertAlphabetToRequestFormat(endDateSend)

            // Same split between all-day and non-all-day as in the "Y"/"X" branch of onClick.
            if (alldayCheck) {
                loadSubmitabsence(CacheManager.getInstance().get("SITE")!!, user_id!!, language, absenceid!!, TimeYears(context!!), "Y", dStart!!, dEnd!!, if (listabsencereasonItemData?.reasonid == null) "" else listabsencereasonItemData?.reasonid!!, leaveReason.toString(), "N", "N", "N", "N")

            } else {
                loadSubmitabsence(CacheManager.getInstance().get("SITE")!!, user_id!!, language, absenceid!!, TimeYears(context!!), "N", dStart!!, dEnd!!, if (listabsencereasonItemData?.reasonid == null) "" else listabsencereasonItemData?.reasonid!!, leaveReason.toString(), halfdayflag, halfperiod, starttime, endtime)
                Log.d("yyy", "check time")

            }
        }
    }

    /**
     * Checks that the start time is strictly before the end time, then stores both with ":00"
     * seconds and calls sendRequest. A text without a fifth field, or a time that is not numeric,
     * throws instead of showing a dialog.
     */
    fun getHourForTimePicker() {
        val start_temp: String
        val end_temp: String
        start_temp = edtStartDate!!.text.toString()
        end_temp = edtEnddate!!.text.toString()
        Log.d("getHourForTimePicker", "startD " + start_temp + " endD " + end_temp)
        // The time "HH:mm" is the fifth space-separated field of the date text
        val startSplit = start_temp.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[4]
        val endSplit = end_temp.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[4]

        // dropLastWhile drops trailing empty pieces, so "09:30" splits into ["09", "30"].
        val hourStartSplit = startSplit.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val hourStrEnd = endSplit.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        Log.d("getHourForTimePicker", "hourStartSplit " + startSplit + " hourStrEnd " + endSplit)

        val hourStart = hourStartSplit[0].toInt()
        val minStart = hourStartSplit[1].toInt()

        val hourEnd = hourStrEnd[0].toInt()
        val minEnd = hourStrEnd[1].toInt()

        Log.d("getHourForTimePicker", "hourStart " + hourStart + " minStart " + minStart)
        Log.d("getHourForTimePicker", "hourEnd " + hourEnd + " minEnd " + minEnd)

        // Times are compared as minutes since midnight. A start of 09:30 is 570 and an end of
        // 09:00 is 540, so the error dialog shows; equal times are rejected as well.
        if ((hourStart * 60 + minStart) >= (hourEnd * 60 + minEnd)) {
            SimpleDialog(context, context!!.resources.getString(R.string.err_leave_wrong_time)).show()
            Log.d("yyy", "time error")
        } else {

            // On success, for example, "09:30" is stored as "09:30:00".
            starttime = "$startSplit:00"
            endtime = "$endSplit:00"
            sendRequest()
        }

    }


    /**
     * Opens the gallery for images; the reply comes back in onActivityResult under
     * PICK_PHOTO_REQUEST.
     */
    private fun pickPhotoFromGallery() {
        val gallery = Intent(Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val fileintent = Intent()
        fileintent.type = "*/*"
        fileintent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(gallery, ConfigData.PICK_PHOTO_REQUEST)
    }

    /**
     * Inserts an empty MediaStore image row to get a target Uri, keeps it in fileUri for
     * onActivityResult and starts the camera only if some app can handle the intent. The grant
     * flags let that app write to the Uri.
     */
    private fun launchCamera() {
        val values = ContentValues(1)
        fileUri = context?.contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(context!!.packageManager) != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivityForResult(intent, ConfigData.TAKE_PHOTO_REQUEST)
        }
    }

    /**
     * Permission results go straight to Imageutils, which asked for them.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Log.d("Fragment", "onRequestPermissionsResult: $requestCode")
        imageutils!!.request_permission_result(requestCode, permissions, grantResults)
    }

    /**
     * The raw bytes sent as attachfile; the remove icon clears them along with pathfile.
     */
    private var byteArrayConvet: ByteArray? = null
    /**
     * Callback from Imageutils with the chosen image. It stores the bytes, bitmap and path for the
     * submit call and shows the file name with its remove icon.
     */
    override fun image_attachment(from: Int, selected_path: String, file: Bitmap, uri: Uri, byteArrayConvet: ByteArray) {
        this.byteArrayConvet = byteArrayConvet
        bitmap = file
        pathfile = File(selected_path)
        Log.e("image name ", pathfile!!.name)

        titleLeaveFileName?.text = pathfile!!.name

        if (pathfile != null) {
            image_icon_name?.visibility = View.VISIBLE
            val view = view!!.findViewById<TextView>(R.id.title_leave_file_name)
            view?.visibility = View.VISIBLE
        }

        val dirPath = Environment.getExternalStorageDirectory().toString() + File.separator + "ImageAttach" + File.separator;
    }

    /**
     * The camera and gallery codes only update the label from fileUri; pathfile and the bytes are
     * set only by image_attachment. Every other result is forwarded to Imageutils, which then
     * calls image_attachment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode === Activity.RESULT_OK && requestCode == ConfigData.TAKE_PHOTO_REQUEST) {
            Log.e("fileUri Image", data.toString())
            titleLeaveFileName?.text = fileUri!!.lastPathSegment
        } else if (resultCode === Activity.RESULT_OK && requestCode == ConfigData.PICK_PHOTO_REQUEST) {
            fileUri = data?.data
            // Keeps the part of the path between "/media/" and "/ORIGINAL"; for example,
            // "a/media/xyz/ORIGINAL/b" becomes "xyz".
            val str = fileUri!!.getPath().substringAfter("/media/").substringBefore("/ORIGINAL")
            titleLeaveFileName?.text = str.substringAfter("/media/")
        } else {
            imageutils!!.onActivityResult(requestCode, resultCode, data)
        }
    }


    /**
     * Keeps the chosen item for the reasonid sent on submit and shows its name.
     */
    override fun onAbsenceSelectListener(listabsencereasonItem: ListabsencereasonItem) {
        listabsencereasonItemData = listabsencereasonItem
        tvLeaveReasonDialog?.text = listabsencereasonItem.reasonnm
    }

    /**
     * Reads the whole file into memory and returns it Base64 encoded with java.util.Base64, which
     * is available from API 26.
     */
    fun encoder(filePath: String): String {
        val fileObj = File(filePath)
        val bytes = fileObj.readBytes()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val encoderJust = Base64.getEncoder();
            return encoderJust.encodeToString(bytes);
        }
        TODO("VERSION.SDK_INT < O")
    }


    /**
     * Stores the picked start both as a Date and as the raw string sent as startdate. The Thai
     * path formats the Date, so it needs dateStart to be non-null; other languages re-parse the
     * string.
     */
    override fun onStartDateTimeSelectListener(dateStart: Date?, datetime: String) {
        this.dateStart = dateStart
        dStart = datetime
        Log.e("DateTimeSelectListener dStart", dStart);
        if (language.equals("th") ||
            language.equals("TH")) {

            val d1: String = SimpleDateFormat("EEE, d/MMM/yyyy", Locale(language, country)).format(dateStart)

            val th1: String = DateTime.changeFormatDateNumbertoThaiFormat(d1, 1).replace("/", " ")
            edtStartDate!!.setText(th1)
        } else {
            val d2: String = datetime.toDate().formatTo("EEE, dd/MMM/yyyy").replace("/", " ")
            edtStartDate!!.setText(d2)
        }


    }

    /**
     * Sets dEnd, the string sent as enddate, and shows it in the end field in the same format as
     * the start.
     */
    override fun onEndDateTimeSelectListener(dateStart: Date?, datetime: String) {

        this.dateStart = dateStart
        dEnd = datetime
        if (language.equals("th") ||
            language.equals("TH")) {

            val d1: String = SimpleDateFormat("EEE, d/MMM/yyyy", Locale(language, country)).format(dateStart)

            val th1: String = DateTime.changeFormatDateNumbertoThaiFormat(d1, 1).replace("/", " ")
            edtEnddate!!.setText(th1)
        } else {
            val d2: String = datetime.toDate().formatTo("EEE, dd/MMM/yyyy").replace("/", " ")
            edtEnddate!!.setText(d2)
        }

    }

    /**
     * Returns this; it is passed to the date pickers as their start-date callback.
     */
    private val onSelectStartDateListListener: SimpleListListener.OnStartDateTimeSelectListener
        get() = this

    private val onEndDateTimeSelectListener: SimpleListListener.OnEndDateTimeSelectListener
        get() = this

    /**
     * Switching on restores the all-day defaults and resets both dates to today. Switching off
     * sets the flags and layout by mintype: "H"/"M" get start and end texts with times, "X" gets a
     * single date with half-day radios, and "Y"/"D" keep two dates with halfdayflag "Y". Other
     * types only clear alldayCheck.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        alldayCheck = isChecked
        if (isChecked) {
            Log.e("switch_btn ture ", alldayCheck.toString())
            alldayCheck = true
            requestType = "Y"
            halfdayflag = "N"
            // Every shown all-day submit call passes literal "N" values rather than these fields,
            // so they only hold until the switch changes again.
            halfperiod = "Y"
            starttime = "N"
            endtime = "N"
            titleEndDate!!.setVisibility(View.VISIBLE)
            edtEnddate!!.setVisibility(View.VISIBLE)
            layoutSalaryhFirstHalf!!.setVisibility(View.GONE)
            layoutSalarySecondHalf!!.setVisibility(View.GONE)
            getStartdateEndDate()
        } else {

            if (mintype.equals("H") || mintype.equals("M")) {
                alldayCheck = false
                requestType = "H"
                halfdayflag = "N"
                halfperiod = "B"

                val currentTimeMillis = Date().time
                val calendar = Calendar.getInstance()
                val currentDate = calendar.getTime()
                // The end is the minimum leave length (in hours or minutes) after now
                val hourTime: Long
                if (mintype == "H") {
                    hourTime = 3600000
                } else if (mintype == "M") {
                    hourTime = 60000
                } else {
                    hourTime = 0
                }
                // With mintype "H" and mintake "2", 2 × 3600000 = 7200000 ms are added to now, so
                // the end date is the date two hours ahead. A null or non-numeric mintake throws
                // here.
                val hourMinSelect2 = hourTime * Integer.parseInt(mintake!!) + currentTimeMillis
                val dataTime = SimpleDateFormat("EEE, dd/MMM/yyyy HH:mm", Locale(language, country))
                // The pattern splits into ["EEE,", "dd/MMM/yyyy", "HH:mm"]. The first two are
                // joined, the slashes become spaces and " 00:00" is appended, which gives the five
                // fields getHourForTimePicker reads.
                val listDate = dataTime.format(currentTimeMillis).split(" ")
                val listDateMinSelect = dataTime.format(hourMinSelect2).split(" ")

                if (!language.equals("th") &&
                    !language.equals("TH")) {
                    edtStartDate!!.setText((listDate[0] + " " + listDate[1]).replace("/", " ") + " 00:00")
                    edtEnddate!!.setText((listDateMinSelect[0] + " " + listDateMinSelect[1]).replace("/", " ") + " 00:00")

                } else {
                    var th1: String = DateTime.changeFormatDateNumbertoThaiFormat((listDate[0] + " " + listDate[1]), 1).replace("/", " ")
                    var th2: String = DateTime.changeFormatDateNumbertoThaiFormat((listDateMinSelect[0] + " " + listDateMinSelect[1]), 1).replace("/", " ")

                    edtStartDate!!.setText(th1.replace("/", " ") + " 00:00")
                    edtEnddate!!.setText(th2.replace("/", " ") + " 00:00")

                }
                titleEndDate!!.setVisibility(View.VISIBLE)
                edtEnddate!!.setVisibility(View.VISIBLE)
                layoutSalaryhFirstHalf!!.setVisibility(View.GONE)
                layoutSalarySecondHalf!!.setVisibility(View.GONE)
            }
            if (mintype.equals("X")) {
                alldayCheck = false
                requestType = "X"
                halfdayflag = "Y"
                // The half period follows the radio state: the second half checked gives "A",
                // otherwise "B".
                halfperiod = if (radioSalarySecondHalf!!.isChecked) "A" else "B"
                starttime = "N"
                endtime = "N"

                val view = this.view!!.findViewById<TextView>(R.id.title_end_date)
                view?.visibility = View.GONE
                val date_time_end = this.view!!.findViewById<EditText>(R.id.date_time_end)
                date_time_end?.visibility = View.GONE
                layoutSalaryhFirstHalf!!.setVisibility(View.VISIBLE)
                layoutSalarySecondHalf!!.setVisibility(View.VISIBLE)
                getStartdateEndDate()

            }
            if (mintype.equals("Y") || mintype.equals("D")) {
                alldayCheck = false
                requestType = "D"
                halfdayflag = "Y"
                halfperiod = "B"
                starttime = "N"
                endtime = "N"
                titleEndDate!!.setVisibility(View.VISIBLE)
                edtEnddate!!.setVisibility(View.VISIBLE)
                layoutSalaryhFirstHalf!!.setVisibility(View.GONE)
                layoutSalarySecondHalf!!.setVisibility(View.GONE)
                getStartdateEndDate()
            }

        }
    }

    /**
     * Recomputes visibility from state alone: the attachment icon and name from pathfile, the
     * reason row from the list size, and the end date and half-day rows from alldayCheck and
     * mintype. Only when not all day and mintype is not "Y", "D", "H" or "M" is the end date
     * hidden and the half-day choice shown.
     */
    internal fun hindView() {
        if (pathfile != null) {
            image_icon_name?.visibility = View.VISIBLE
            val view = view!!.findViewById<TextView>(R.id.title_leave_file_name)
            view?.visibility = View.VISIBLE
        } else {
            image_icon_name?.visibility = View.GONE
            val view = view!!.findViewById<TextView>(R.id.title_leave_file_name)
            view?.visibility = View.GONE
        }
        if (listabsencereasonItem!!.size == 0) {
            val view = this.view!!.findViewById<TextView>(R.id.title_leave_reason)
            view?.visibility = View.GONE
            val view1 = this.view!!.findViewById<TextView>(R.id.tv_leave_reason_dialog)
            view1?.visibility = View.GONE

        } else {
            val view = this.view!!.findViewById<TextView>(R.id.title_leave_reason)
            view?.visibility = View.VISIBLE
            val view1 = this.view!!.findViewById<TextView>(R.id.tv_leave_reason_dialog)
            view1?.visibility = View.VISIBLE
        }
        if (alldayCheck == true) {
            if (mintype.equals("Y") || mintype.equals("D") || mintype.equals("H") || mintype.equals("M")) {
                val view = this.view!!.findViewById<TextView>(R.id.title_end_date)
                view?.visibility = View.VISIBLE
                val date_time_end = this.view!!.findViewById<EditText>(R.id.date_time_end)
                date_time_end?.visibility = View.VISIBLE
                layoutSalaryhFirstHalf!!.setVisibility(View.GONE)
                layoutSalarySecondHalf!!.setVisibility(View.GONE)
            } else {
                val view = this.view!!.findViewById<TextView>(R.id.title_end_date)
                view?.visibility = View.VISIBLE
                val date_time_end = this.view!!.findViewById<EditText>(R.id.date_time_end)
                date_time_end?.visibility = View.VISIBLE
                layoutSalaryhFirstHalf!!.setVisibility(View.GONE)
                layoutSalarySecondHalf!!.setVisibility(View.GONE)
            }
        } else {
            if (mintype.equals("Y") || mintype.equals("D") || mintype.equals("H") || mintype.equals("M")) {
                val view = this.view!!.findViewById<TextView>(R.id.title_end_date)
                view?.visibility = View.VISIBLE
                val date_time_end = this.view!!.findViewById<EditText>(R.id.date_time_end)
                date_time_end?.visibility = View.VISIBLE
                layoutSalaryhFirstHalf!!.setVisibility(View.GONE)
                layoutSalarySecondHalf!!.setVisibility(View.GONE)
            } else {
                val view = this.view!!.findViewById<TextView>(R.id.title_end_date)
                view?.visibility = View.GONE
                val date_time_end = this.view!!.findViewById<EditText>(R.id.date_time_end)
                date_time_end?.visibility = View.GONE
                val end_time_data = this.view!!.findViewById<EditText>(R.id.end_time_data)
                end_time_data?.visibility = View.GONE
                layoutSalaryhFirstHalf!!.setVisibility(View.VISIBLE)
                layoutSalarySecondHalf!!.setVisibility(View.VISIBLE)
            }
        }

    }


    protected override fun onScreenActive() {
        super.onScreenActive()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Cleared before super so no pending reply touches views being torn down. clear() rather than
     * dispose() leaves the set usable for a later view.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Observers of the screen's content Uri are told of a change each time the fragment detaches.
     */
    override fun onDetach() {
        super.onDetach()


        context!!.contentResolver.notifyChange(Uri.parse("content://fwg.mdc.btc.ezprompt.data.Provider/satatus"), null)
    }


    protected override fun onScreenDeActive() {
        super.onScreenDeActive()
    }

    /**
     * Adds componentwise: (2, 3) + (4, 1) gives (6, 4), which is the value onCreateView logs.
     */
    data class Vec(val x: Float, val y: Float) {
        operator fun plus(v: Vec) = Vec(x + v.x, y + v.y)
    }

    companion object {

            /**
             * Packs the launch values under the keys onCreateView reads; absencetype becomes the
             * leave-type title text.
             */
            fun newInstance(absencetype: String, absenceid: String?, mintake: String?, mintype: String, checkPaidUnpaid: Int, userID: String): LeaveRequestScreen {
            val fragment = LeaveRequestScreen()
            val args = Bundle()
            args.putString("ABSENDCE_ID", absenceid)
            args.putString("USER_ID", userID)
            args.putString("MIN_TAKE", mintake)
            args.putString("MIN_TYPE", mintype)
            args.putString("TITLE_LEAVE_TYPE", absencetype)
            args.putInt("CHECK_PAID_UNPAID", checkPaidUnpaid)
            fragment.setArguments(args)
            return fragment
        }
    }


}
