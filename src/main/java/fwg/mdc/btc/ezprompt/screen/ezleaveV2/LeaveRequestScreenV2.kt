/*
 * Lets a user fill in and submit a leave request for one leave type. newInstance packs the type's
 * id, user, minimum take and its unit code, titles and icon URL into arguments; onViewCreated
 * reads them and binds the views, then onActivityCreated loads the absence reasons and fills both
 * date fields with today. Date pickers report back through the start and end callbacks, which keep
 * the submit values in dStart and dEnd, while the all-day switch resets the half-day and time
 * flags according to mintype. The submit click sends these fields, plus any attached image bytes,
 * as a multipart map. Both network calls are held in one CompositeDisposable that is cleared when
 * the view goes.
 */
package fwg.mdc.btc.ezprompt.screen.ezleaveV2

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
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit
import com.google.gson.Gson

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.data.ConfigData
import fwg.mdc.btc.ezprompt.dialog.ListAbsenceReasonDialog
import fwg.mdc.btc.ezprompt.dialog.ezleave.DatePickerLeaveDialog
import fwg.mdc.btc.ezprompt.dialog.ezleave.SimpleDialog
import fwg.mdc.btc.ezprompt.extension.country
import fwg.mdc.btc.ezprompt.extension.language
import fwg.mdc.btc.ezprompt.extension.hideKeyboard
import fwg.mdc.btc.ezprompt.extension.ezleave.dialogValidateFail
import fwg.mdc.btc.ezprompt.extension.ezleave.formatTo
import fwg.mdc.btc.ezprompt.extension.ezleave.toDate
import fwg.mdc.btc.ezprompt.extension.ezleave.TimeYears
import fwg.mdc.btc.ezprompt.libs.DateTimeFormat
import fwg.mdc.btc.ezprompt.listener.ezleave.SimpleListListener
import fwg.mdc.btc.ezprompt.model.requestabsence.ListabsencereasonItem
import fwg.mdc.btc.ezprompt.screen.ezleave.FullImageScreen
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
import java.util.Base64
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

import kotlinx.android.synthetic.main.screen_leave_request_v2.*

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The fragment is its own listener for clicks, touches on the date fields, the switch, reason
 * selection, picked dates and image attachments; the listener properties below just return this,
 * so dialogs call straight back into these overrides.
 */
class LeaveRequestScreenV2 : ScreenUnit(), View.OnTouchListener, View.OnClickListener,
    SimpleListListener.OnAbsenceSelectListener, Imageutils.ImageAttachmentListener,
    SimpleListListener.OnStartDateTimeSelectListener,
    SimpleListListener.OnEndDateTimeSelectListener,
    CompoundButton.OnCheckedChangeListener {


    /**
     * Starts true to match the switch, which setValue checks before wiring its listener; read with
     * !! everywhere, so it must never become null, and onCheckedChanged is the only place that
     * changes it.
     */
    private var alldayCheck: Boolean? = true
    /**
     * lateinit and assigned only in sendRequest, so reading it before the first all-day or
     * part-day submit throws UninitializedPropertyAccessException.
     */
    lateinit var currentDateForRequest: String
    private var currentTimeForRequest: String? = null

    /**
     * Both fields show dates as "EEE, dd MMM yyyy" (slashes replaced by spaces), and onTouch and
     * sendRequest split that text on spaces and take parts 1 to 3 as day, month and year, so the
     * display format must keep that layout.
     */
    private var edtStartDate: EditText? = null
    private var edtEnddate: EditText? = null

    private val onEndDateTimeSelectListener: SimpleListListener.OnEndDateTimeSelectListener
        get() = this

    private val onSelectStartDateListListener: SimpleListListener.OnStartDateTimeSelectListener
        get() = this

    /**
     * Returns now as formatted by DateTimeFormat, with the Thai flag from ConfigData, and as a
     * side effect stores the clock time as HH:mm:ss in currentTimeForRequest; it seeds the start
     * picker and sendRequest.
     */
    private fun getCurrentDate(): String {
        val date = Date(System.currentTimeMillis())
        val dateFormat = DateTimeFormat()
        val dateTimeFormat = dateFormat.getDateTimeFormat(date, ConfigData.isThLang)

        val cal = Calendar.getInstance()
        val currentTime = SimpleDateFormat("HH:mm:ss", Locale(language, country)).format(cal.time)

        currentTimeForRequest = currentTime

        return dateTimeFormat

    }

    /**
     * mintype is the unit code of the leave type: the code branches on "Y", "D", "H", "M" and "X";
     * for "H" and "M" mintake is parsed as a whole number of hours or minutes.
     */
    private var mintype: String? = null
    private var mintake: String? = null
    private var absenceid: String? = null

    private var user_id: String? = null
    private var endTimeData: EditText? = null
    private var startTimeData: EditText? = null
    private var dateStart: Date? = null
    private var dateEnd: Date? = null
    /**
     * These four go out only on the not-all-day submit branches; the all-day branches send "N" in
     * their place. Radio clicks and onCheckedChanged are the only writers, so until one of them
     * runs they stay null.
     */
    private var halfperiod: String? = null
    private var halfdayflag: String? = null
    private var starttime: String? = null
    private var endtime: String? = null
    private var alldaySwitch: Switch? = null

    private var layoutSalarySecondHalf: RelativeLayout? = null
    private var layoutSalaryhFirstHalf: RelativeLayout? = null

    /**
     * Set by image_attachment and opened full size when the attached file name is tapped.
     */
    var bitmap: Bitmap? = null
    private var titleLeaveFileName: TextView? = null
    private var edtLeaveReason: EditText? = null
    private var titleEndDate: TextView? = null
    private var imgLeavePhoto: ImageButton? = null
    private var imgLeaveFile: ImageButton? = null
    private var iconurl: String? = null
    private var image_icon_name: ImageButton? = null

    /**
     * Called by DatePickerLeaveDialog with the picked Date and its string; the raw string becomes
     * dStart, the value submitted for Y and X types, while the field gets a display form. Thai
     * formats the Date with a Thai-locale "EEE, d/MMM/yyyy" and converts it through DateTime;
     * other languages reparse the string with toDate. In both cases "/" turns into spaces, so
     * "EEE, dd/MMM/yyyy" shows as "EEE, dd MMM yyyy".
     */
    override fun onStartDateTimeSelectListener(
        dateStart: Date?,
        datetime: String
    ) {


        this.dateStart = dateStart
        dStart = datetime
        Log.e("DateTimeSelectListener dStart", dStart)

        if (language.equals("th") || language.equals("TH")) {
            val df = SimpleDateFormat("EEE, d/MMM/yyyy", Locale(language, country))
            val dateDmY = df.format(dateStart)
            val dateThai =
                DateTime.changeFormatDateNumbertoThaiFormat(dateDmY, 1).replace("/", " ")
            edtStartDate!!.setText(dateThai)
        } else {
            val changeDateToDmY = datetime.toDate().formatTo("EEE, dd/MMM/yyyy")

            edtStartDate!!.setText(changeDateToDmY.replace("/", " "))

        }
    }

    /**
     * Mirrors the start callback for the end field, keeping the raw string in dEnd and the Date in
     * the dateStart field.
     */
    override fun onEndDateTimeSelectListener(
        dateStart: Date?,
        datetime: String
    ) {
        this.dateStart = dateStart
        dEnd = datetime
        if (language.equals("th") || language.equals("TH")) {
            val df = SimpleDateFormat("EEE, d/MMM/yyyy", Locale(language, country))
            val dateDmY = df.format(dateStart)
            val dateThai =
                DateTime.changeFormatDateNumbertoThaiFormat(dateDmY, 1).replace("/", " ")
            edtEnddate!!.setText(dateThai)
        } else {
            val changeDateToDmY = datetime.toDate().formatTo("EEE, dd/MMM/yyyy")

            edtEnddate!!.setText(changeDateToDmY.replace("/", " "))
        }

    }

    private var titleToolbar: TextView? = null

    private var moduleScreen: ModuleScreen? = null

    private var btnSubmit: Button? = null
    private var btnCancel: Button? = null

    /**
     * Replaced wholesale by loadRequestabsenceData; when empty the reason row is hidden and
     * tapping it opens no dialog.
     */
    private var listabsencereasonItem: ArrayList<ListabsencereasonItem> = ArrayList()

    var rescode: String? = null
    var errorcode: String? = null
    var errordesc: String? = null
    var errorflag: String? = null
    var resdescription: String? = null

    /**
     * Records which mode the screen is in: "F" after onViewCreated, then "Y", "H", "X" or "D" as
     * the switch changes.
     */
    private var requestType: String? = null

    private var tvLeaveReasonDialog: TextView? = null

    /**
     * Stays null until a reason is picked; the submit then sends an empty reasonid.
     */
    private var listabsencereasonItemData: ListabsencereasonItem? = null

    private val onAbsenceSelectListener: SimpleListListener.OnAbsenceSelectListener get() = this

    /**
     * Holds the remark field's Editable itself rather than its text, so toString at submit time
     * reads whatever the user has typed by then.
     */
    private var leaveReason: Editable? = null

    /**
     * Called by ListAbsenceReasonDialog; keeps the whole item so the submit can read its reasonid
     * while the row shows reasonnm.
     */
    override fun onAbsenceSelectListener(listabsencereasonItem: ListabsencereasonItem) {

        this.listabsencereasonItemData = listabsencereasonItem

        tvLeaveReasonDialog?.text = listabsencereasonItem.reasonnm
    }


    /**
     * Recomputes visibility from state: the attachment name and remove icon show only when
     * pathfile is set, the reason row only when reasons were loaded. The end date is hidden and
     * the two half-day rows shown only when the switch is off and mintype is none of Y, D, H or M,
     * such as "X"; in all-day mode the end date shows and the half-day rows hide whatever mintype
     * is.
     */
    internal fun hindView() {

        if (pathfile != null) {

            image_icon_name?.visibility = View.VISIBLE;
            title_leave_file_name?.visibility = View.VISIBLE;
        } else {
            image_icon_name?.visibility = View.GONE;
            title_leave_file_name?.visibility = View.GONE;
        }
        if (listabsencereasonItem.size == 0) {

            title_leave_reason.visibility = View.GONE;
            tv_leave_reason_dialog.visibility = View.GONE;
        } else {
            title_leave_reason.visibility = View.VISIBLE;
            tv_leave_reason_dialog.visibility = View.VISIBLE;
        }

        if (alldayCheck!!) {
            if ((mintype == "Y" || mintype == "D") || (mintype == "H" || mintype == "M")) {
                title_end_date.visibility = View.VISIBLE;
                date_time_end.visibility = View.VISIBLE;

                layoutSalaryhFirstHalf!!.visibility = View.GONE;
                layoutSalarySecondHalf!!.visibility = View.GONE;
            } else {
                title_end_date.visibility = View.VISIBLE;
                date_time_end.visibility = View.VISIBLE;
                layoutSalaryhFirstHalf!!.visibility = View.GONE;
                layoutSalarySecondHalf!!.visibility = View.GONE;
            }
        } else {
            if ((mintype == "Y" || mintype == "D") || (mintype == "H" || mintype == "M")) {
                title_end_date.visibility = View.VISIBLE;
                date_time_end.visibility = View.VISIBLE;

                layoutSalaryhFirstHalf!!.visibility = View.GONE;
                layoutSalarySecondHalf!!.visibility = View.GONE;
            } else {
                title_end_date.visibility = View.GONE;
                date_time_end.visibility = View.GONE;
                end_time_data.visibility = View.GONE;
                layoutSalaryhFirstHalf!!.visibility = View.VISIBLE;
                layoutSalarySecondHalf!!.visibility = View.VISIBLE;
            }
        }


    }


    /**
     * Created on first use, which is the reason load in onActivityCreated.
     */
    val client: ArticlesApiClient by lazy {
        ArticlesApiClient.create()
    }

    private var title_type: String? = null

    private var check_paid_unpaid: String? = null
    private var imageutils: Imageutils? = null
    var fileUri: Uri? = null
    /**
     * Non-null means an attachment is present; it decides whether the submit adds the attachfile
     * part, and the remove icon clears it.
     */
    private var pathfile: File? = null

    private var radioSalaryFirstHalf: RadioButton? = null
    private var radioSalarySecondHalf: RadioButton? = null

    private var rootview: View? = null

    private val TAG = "LeaveRequestScreenV2"

    /**
     * The startdate and enddate values sent with the request. They are written by
     * getStartdateEndDate, the picker callbacks and sendRequest, and survive re-creation through
     * onSaveInstanceState.
     */
    private var dStart: String? = null
    private var dEnd: String? = null


    /**
     * Keeps the inflated root in rootview, which onViewCreated passes to setFrangment, the
     * keyboard helper, initToolbar and setValue.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        rootview = inflater.inflate(R.layout.screen_leave_request_v2, container, false)
        return rootview
    }

    /**
     * Holds the most recent subscription; each one is also added to disposables, which is what
     * gets cleared.
     */
    lateinit var disposable: Disposable

    private val disposables = CompositeDisposable()


    /**
     * Arguments are read before setValue because setValue uses mintype, iconurl, title_type and
     * check_paid_unpaid; the keys must match those written by newInstance exactly.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setFrangment(TAG, rootview)
        KeyboardUtil.hideKeyboardOnTuchScreen(rootview, activityMain)
        if (rootview != null) {
            if (arguments != null) {
                absenceid = arguments!!.getString("ABSENDCE_ID")
                user_id = arguments!!.getString("USER_ID")
                mintake = arguments!!.getString("MIN_TAKE")
                mintype = arguments!!.getString("MIN_TYPE")
                title_type = arguments!!.getString("TITLE_LEAVE_TYPE")
                check_paid_unpaid = arguments!!.getString("CHECK_PAID_UNPAID")
                iconurl = arguments!!.getString("iconurl")

            }

            initToolbar(rootview!!)

            setValue(rootview!!)

            requestType = "F"
        }

    }

    /**
     * Runs after onViewCreated, so the views that getStartdateEndDate writes to are already bound.
     * Today's dates are set first and then replaced by any saved ones, so the restore must stay
     * after getStartdateEndDate.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        imageutils = Imageutils(
            activity, this, true
        )


        // The name is only visible after image_attachment has set bitmap, so the tap normally
        // finds it non-null.
        title_leave_file_name.setOnClickListener(View.OnClickListener {
            IntentFragment(FullImageScreen(bitmap!!))
        })
        loadRequestabsenceData()
        getStartdateEndDate()
        // A re-created screen keeps the dates picked before, as its date fields do.
        savedInstanceState?.let { dStart = it.getString("dStart"); dEnd = it.getString("dEnd") }

    }

    companion object {

        /**
         * Packs the leave type into arguments under the keys onViewCreated reads; absenceid and
         * userID are later unwrapped with !! by the reason load and the submit, so they must not
         * be null.
         */
        fun newInstance(
            absencetype: String, absenceid: String?,
            mintake: String?, mintype: String, checkPaidUnpaid: String,
            userID: String, iconurl: String?

        ): LeaveRequestScreenV2 {
            val f = LeaveRequestScreenV2()

            val b = Bundle()
            b.putString("ABSENDCE_ID", absenceid)
            b.putString("USER_ID", userID)
            b.putString("MIN_TAKE", mintake)
            b.putString("MIN_TYPE", mintype)
            b.putString("TITLE_LEAVE_TYPE", absencetype)
            b.putString("CHECK_PAID_UNPAID", checkPaidUnpaid)
            b.putString("iconurl", iconurl)
            f.arguments = b

            return f
        }


    }


    /**
     * Sets the toolbar title and makes the left toolbar image go back after hiding the keyboard.
     */
    private fun initToolbar(rootview: View) {
        titleToolbar = rootview.findViewById(R.id.title_toolbar) as TextView
        if (titleToolbar != null) {
            titleToolbar!!.text = context!!.resources.getString(R.string.toolbar_title_create_leave)
        }

        val img_back = rootview.findViewById(R.id.img_toolbar_left) as View
        val imgBack = rootview.findViewById(R.id.toolbarImg) as ImageView

        img_back.setOnClickListener {
            hideKeyboard()
            goback(false)
        }
    }

    /**
     * Binds every view the screen keeps in fields and sets the defaults: first-half radio checked,
     * switch on. The switch is checked before its change listener is attached further down, so the
     * start-up state does not run onCheckedChanged.
     */
    private fun setValue(rootview: View) {

        moduleScreen = ModuleScreen()

        tvLeaveReasonDialog = rootview.findViewById(R.id.tv_leave_reason_dialog) as TextView

        edtStartDate = rootview.findViewById(R.id.date_time_start) as EditText
        edtEnddate = rootview.findViewById(R.id.date_time_end) as EditText
        edtLeaveReason = rootview.findViewById(R.id.edt_leave_reason) as EditText

        startTimeData = rootview.findViewById(R.id.start_time_data) as EditText
        endTimeData = rootview.findViewById(R.id.end_time_data) as EditText

        alldaySwitch = rootview.findViewById(R.id.switch_btn) as Switch

        btnSubmit = rootview.findViewById(R.id.btn_confirm) as Button
        btnCancel = rootview.findViewById(R.id.btn_cancel) as Button

        titleEndDate = rootview.findViewById(R.id.title_end_date) as TextView

        radioSalaryFirstHalf = rootview.findViewById(R.id.radio_salary_first_half) as RadioButton
        radioSalarySecondHalf = rootview.findViewById(R.id.radio_salary_second_half) as RadioButton
        layoutSalaryhFirstHalf =
            rootview.findViewById(R.id.layout_salaryh_first_half) as RelativeLayout
        layoutSalarySecondHalf =
            rootview.findViewById(R.id.layout_salaryh_second_half) as RelativeLayout

        // Only the radio is checked here; halfdayflag and halfperiod stay null until a radio click
        // or a switch change sets them.
        radioSalaryFirstHalf!!.setChecked(true)


        imgLeavePhoto = rootview.findViewById(R.id.img_leave_photo) as ImageButton
        imgLeaveFile = rootview.findViewById(R.id.img_leave_file) as ImageButton
        image_icon_name = rootview.findViewById(R.id.image_icon_name) as ImageButton
        titleLeaveFileName = rootview.findViewById(R.id.title_leave_file_name) as TextView

        alldaySwitch!!.isChecked = true

        btnCancel!!.setOnClickListener(this)
        alldaySwitch!!.setOnClickListener(this)

        radioSalaryFirstHalf!!.setOnClickListener(this)
        radioSalarySecondHalf!!.setOnClickListener(this)

        tvLeaveReasonDialog!!.setOnClickListener(this)


        // For day and year types the switch ignores taps and keeps its all-day state.
        if (mintype == "D" || mintype == "Y") {
            alldaySwitch!!.isClickable = false
        }

        // Loads the leave type icon into the header with automatic disk caching but no memory
        // cache; a null iconurl goes straight to Glide.
        Glide
            .with(context!!)
            .load(iconurl)
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            )
            .skipMemoryCache(true)
            .into(imgLeaveRequestType)

        rootview.findViewById<TextView>(R.id.tvLeaveRequestType)?.apply {

            text = title_type
        }

        rootview.findViewById<TextView>(R.id.tvLeaveRequestPaidType)?.apply {

            text = check_paid_unpaid
        }

        leaveReason = edtLeaveReason!!.text


        // Removing the attachment clears both the file and its bytes, so the next submit omits the
        // attachfile part.
        image_icon_name?.setOnClickListener {
            Log.e("image_icon_name", "image_icon_name")
            image_icon_name?.visibility = View.GONE;
            title_leave_file_name?.visibility = View.GONE;
            pathfile = null
            byteArrayConvet = null
        }

        // Both buttons hand off to Imageutils; the chosen image comes back through
        // image_attachment, since this screen is the listener given to Imageutils.
        imgLeaveFile?.setOnClickListener {
            imageutils!!.imagepicker(2)
        }

        imgLeavePhoto?.setOnClickListener {
            imageutils!!.imagepicker(1)
        }

        // Attached after the switch was checked above, so only user changes reach
        // onCheckedChanged.
        alldaySwitch!!.setOnCheckedChangeListener(this)
        edtEnddate!!.setOnTouchListener(this)
        edtStartDate!!.setOnTouchListener(this)

        btnSubmit!!.setOnClickListener(this)

    }

    /**
     * Fetches the reasons for this leave type on the io scheduler and handles them on the main
     * thread, replacing the list and showing or hiding the reason row. The error handler is empty,
     * so on failure the list stays empty and the row keeps the visibility it had.
     */
    private fun loadRequestabsenceData() {

        disposable = client.getRequestabsence(
            user_id!!,
            language,
            absenceid!!
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                Log.e("result getLoad geteViewabsencebalanceData", Gson().toJson(result))
                listabsencereasonItem = result.body?.listabsencereason as ArrayList<ListabsencereasonItem>
                if (listabsencereasonItem.size == 0) {

                    title_leave_reason.visibility = View.GONE
                    tv_leave_reason_dialog.visibility = View.GONE;
                } else {
                    title_leave_reason.visibility = View.VISIBLE;
                    tv_leave_reason_dialog.visibility = View.VISIBLE;
                }

            }, { })
        disposables.add(disposable)


    }


    /**
     * Wraps each field as its own RequestBody in a map, adds the attachment bytes only when
     * pathfile is set, and posts the map. Success goes to LoadSubmitabsenceConsumerV2 with this
     * screen; failure restores the progress view's content and shows the throwable's text in a
     * dialog.
     */
    private fun loadSubmitabsence(
        site: String,
        userid: String,
        language: String,
        absenceid: String,
        yearly: String,
        alldayflag: String,
        startdate: String,
        enddate: String,
        reasonid: String,
        remarks: String,
        halfdayflag: String?,
        halfperiod: String?,
        starttime: String?,
        endtime: String?
    ) {

        val MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg")
        val map = HashMap<String, RequestBody>()
        map.put("site", RequestBody.create(MediaType.parse("\"multipart/form-data\""), site))
        map.put("userid", RequestBody.create(MediaType.parse("\"multipart/form-data\""), userid))
        map.put(
            "language",
            RequestBody.create(MediaType.parse("\"multipart/form-data\""), language)
        )
        map.put(
            "absenceid",
            RequestBody.create(MediaType.parse("\"multipart/form-data\""), absenceid)
        )
        map.put("yearly", RequestBody.create(MediaType.parse("\"multipart/form-data\""), yearly))
        map.put(
            "alldayflag",
            RequestBody.create(MediaType.parse("\"multipart/form-data\""), alldayflag)
        )
        map.put(
            "startdate",
            RequestBody.create(MediaType.parse("\"multipart/form-data\""), startdate)
        )
        map.put(
            "enddate",
            RequestBody.create(MediaType.parse("\"multipart/form-data\""), enddate)
        )
        map.put(
            "reasonid",
            RequestBody.create(MediaType.parse("\"multipart/form-data\""), reasonid)
        )
        map.put(
            "remarks",
            RequestBody.create(MediaType.parse("\"multipart/form-data\""), remarks)
        )
        map.put(
            "halfdayflag",
            RequestBody.create(MediaType.parse("\"multipart/form-data\""), halfdayflag)
        )
        map.put(
            "halfperiod",
            RequestBody.create(MediaType.parse("\"multipart/form-data\""), halfperiod)
        )
        map.put(
            "starttime",
            RequestBody.create(MediaType.parse("\"multipart/form-data\""), starttime)
        )
        map.put(
            "endtime",
            RequestBody.create(MediaType.parse("\"multipart/form-data\""), endtime)
        )

        // The bytes come from image_attachment, and both they and pathfile are cleared together by
        // the remove icon.
        if (pathfile != null) {
            map.put(
                "attachfile",
                RequestBody.create(
                    MediaType.parse("*/*"),
                    byteArrayConvet
                )
            )
        }


        // Runs the upload on the io scheduler and the callbacks on the main thread, where they
        // touch views.
        disposable = client.getSubmitabsence(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoadSubmitabsenceConsumerV2(this), io.reactivex.functions.Consumer {
                progressActivity?.showContent()

                dialogValidateFail(
                    context!!,
                    resources.getString(R.string.dialog_leave_request),
                    it.toString()
                )


                Log.e("result getLoad loadSubmitabsence ERROR", it.toString())

            })
        disposables.add(disposable)

    }

    /** A restored remark comes in a new Editable, so the one kept for the submit is taken again. */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        leaveReason = edtLeaveReason!!.text
    }

    /**
     * Keeps the submit dates so onActivityCreated can put them back after re-creation.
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
     * Sets both dStart and dEnd to now via DateTimeFormat without the Thai flag, then fills both
     * fields. On API 20 and up the string is reparsed with toDate and formatted as "EEE,
     * dd/MMM/yyyy", Thai text going through DateTime's Thai converter; below that, the raw strings
     * go to the Thai converter or DateTime.getDateLeave. Both alldayCheck branches fill the fields
     * the same way, and "/" always becomes a space.
     */
    private fun getStartdateEndDate() {

        val date = Date(System.currentTimeMillis())
        dStart = DateTimeFormat().getDateTimeFormat(date, false)
        dEnd =
            DateTimeFormat().getDateTimeFormat(date, false)

        val changedateStart = dStart!!.toDate().formatTo("EEE, dd/MMM/yyyy")

        val changedateEnd = dEnd!!.toDate().formatTo("EEE, dd/MMM/yyyy")


        Log.e("getLanguage() dStart", dStart)
        Log.e("getLanguage() dEnd", dEnd)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {

            if (alldayCheck!!) {
                Log.e("alldayCheck dStart", dStart)
                if (language.equals("th") || language.equals("TH")) {
                    val changedateStartTH =
                        DateTime.changeFormatDateNumbertoThaiFormat(changedateStart, 1).replace("/", " ")
                    val changedateEndTH =
                        DateTime.changeFormatDateNumbertoThaiFormat(changedateEnd, 1).replace("/", " ")
                    edtStartDate!!.setText(changedateStartTH)
                    edtEnddate!!.setText(changedateEndTH)
                } else {
                    edtStartDate!!.setText(changedateStart.replace("/", " "))
                    edtEnddate!!.setText(changedateEnd.replace("/", " "))
                }

            } else {
                if (language.equals("th") || language.equals("TH")) {
                    val changedateStartTH =
                        DateTime.changeFormatDateNumbertoThaiFormat(changedateStart, 1).replace("/", " ")
                    val changedateEndTH =
                        DateTime.changeFormatDateNumbertoThaiFormat(changedateEnd, 1).replace("/", " ")
                    edtStartDate!!.setText(changedateStartTH)
                    edtEnddate!!.setText(changedateEndTH)
                } else {
                    edtStartDate!!.setText(changedateStart.replace("/", " "))
                    edtEnddate!!.setText(changedateEnd.replace("/", " "))
                }
            }

        } else {

            if (alldayCheck!!) {
                if (language.equals("th") || language.equals("TH")) {
                    edtStartDate!!.setText(
                        DateTime.changeFormatDateNumbertoThaiFormat(
                            dStart,
                            1
                        ).replace("/", " ")
                    )
                    edtEnddate!!.setText(
                        DateTime.changeFormatDateNumbertoThaiFormat(
                            dEnd,
                            1
                        ).replace("/", " ")
                    )
                } else {
                    edtStartDate!!.setText(DateTime.getDateLeave(dStart).replace("/", " "))
                    edtEnddate!!.setText(DateTime.getDateLeave(dEnd).replace("/", " "))
                }

            } else {
                if (language.equals("th") || language.equals("TH")) {
                    edtStartDate!!.setText(
                        DateTime.changeFormatDateNumbertoThaiFormat(
                            dStart,
                            1
                        ).replace("/", " ")
                    )
                    edtEnddate!!.setText(
                        DateTime.changeFormatDateNumbertoThaiFormat(
                            dEnd,
                            1
                        ).replace("/", " ")
                    )
                } else {
                    edtStartDate!!.setText(DateTime.getDateLeave(dStart).replace("/", " "))
                    edtEnddate!!.setText(DateTime.getDateLeave(dEnd).replace("/", " "))
                }

            }
        }


    }


    /**
     * For Y and X types the submit sends dStart and dEnd as kept; for D, H and M it goes through
     * sendRequest, after getHourForTimePicker has checked the times when the switch is off. Any
     * other mintype makes the submit click do nothing. Radio clicks count only when the switch is
     * off, and the reason dialog opens only when reasons were loaded.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_cancel -> {
                goback(false)
            }
            // Assumes a "SITE" entry is in CacheManager; without one the !! throws.
            R.id.btn_confirm -> if (mintype == "Y" || mintype == "X") {
                if (alldayCheck!!) {
                    loadSubmitabsence(
                        CacheManager.getInstance().get("SITE")!!,
                        user_id!!,
                        language,
                        absenceid!!,
                        TimeYears(context!!),
                        "Y",
                        dStart!!,
                        dEnd!!,
                        listabsencereasonItemData?.reasonid ?: "",
                        leaveReason.toString(),
                        "N",
                        "N",
                        "N",
                        "N"

                    )
                } else {

                    loadSubmitabsence(
                        CacheManager.getInstance().get("SITE")!!,
                        user_id!!,
                        language,
                        absenceid!!,
                        TimeYears(context!!),
                        "N",
                        dStart!!,
                        dEnd!!,
                        listabsencereasonItemData?.reasonid ?: "",
                        leaveReason.toString(),
                        halfdayflag,
                        halfperiod,
                        starttime,
                        endtime

                    )
                }
            } else if (mintype == "D" || mintype == "H" || mintype == "M") {

                if (alldayCheck!!) {
                    sendRequest()
                } else {
                    getHourForTimePicker()
                }
            }

            // First half maps to halfperiod "B" and second half to "A", both with halfdayflag "Y".
            R.id.radio_salary_first_half -> if (!alldayCheck!!) {
                radioSalaryFirstHalf!!.isChecked = true
                radioSalarySecondHalf!!.isChecked = false
                halfdayflag = "Y"
                halfperiod = "B"
            }
            R.id.radio_salary_second_half -> if (!alldayCheck!!) {
                radioSalaryFirstHalf!!.isChecked = false
                radioSalarySecondHalf!!.isChecked = true
                halfdayflag = "Y"
                halfperiod = "A"
            }
            R.id.tv_leave_reason_dialog -> {
                if (listabsencereasonItem.size != 0) {
                    ListAbsenceReasonDialog(
                        onAbsenceSelectListener,
                        "รายการ",
                        listabsencereasonItem,
                        { onDialogClick ->

                            tvLeaveReasonDialog?.text = onDialogClick
                        }).show(fragmentManager!!, "my_fragment")
                }
            }
        }


    }

    /**
     * Opens a date picker when a finger lifts on either date field. It returns true for any touch,
     * so the EditText's own touch handling does not run and the fields are only changed through
     * the pickers.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {

        when (v.id) {
            R.id.date_time_end -> if (event.action == MotionEvent.ACTION_UP) {

                // Builds the end picker's starting date from the start field: "EEE, dd MMM yyyy"
                // splits into four parts, and parts 1 to 3 are joined as "dd/MMM/yyyy" for
                // DateTime.convertAlphabetToNormalFormat. The field needs at least four
                // space-separated parts or the indexing throws.
                val startDateText = edtStartDate!!.text.toString().trim { it <= ' ' }
                val startDate = startDateText.split(" ")
                val date = startDate[1] +
                        "/" + startDate[2] +
                        "/" + startDate[3]


                val dateeng = DateTime.convertAlphabetToNormalFormat(date)

                val datePickerDialog = DatePickerLeaveDialog(
                    activity,
                    edtEnddate,
                    edtEnddate,
                    dateeng,
                    ConfigData.noLimit,
                    alldayCheck,
                    true,
                    onSelectStartDateListListener,
                    onEndDateTimeSelectListener,
                    mintake,
                    mintype
                )
                datePickerDialog.show(fragmentManager!!, "timePicker")


            }
            R.id.date_time_start -> if (event.action == MotionEvent.ACTION_UP) {


                // The start picker always opens at now, through getCurrentDate, and also gets the
                // end field; it passes false where the end picker passes true.
                val datePickerDialog = DatePickerLeaveDialog(
                    activity,
                    edtStartDate,
                    edtEnddate,
                    getCurrentDate(),
                    ConfigData.noLimit,
                    alldayCheck,
                    false,
                    onSelectStartDateListListener,
                    onEndDateTimeSelectListener,
                    mintake,
                    mintype
                )
                datePickerDialog.show(fragmentManager!!, "timePicker")

            }
        }
        return true
    }

    /**
     * Rebuilds dStart and dEnd from the shown text rather than the picker callbacks: each field is
     * split on spaces, parts 1 to 3 are rejoined with spaces, and the result goes through
     * DateTime.convertAlphabetToRequestFormat. It then submits with all-day flags or with the
     * half-day and time fields, depending on the switch.
     */
    fun sendRequest() {

        val bf: String? = null
        Log.d(TAG, "start bf : $bf")
        val startDateText = edtStartDate!!.text.toString().trim { it <= ' ' }

        val endDateText = edtEnddate!!.text.toString().trim { it <= ' ' }

        Log.d(TAG, "start af : $startDateText")

        // Today goes through the same split and convert steps as the fields below, so
        // currentDateForRequest ends up in request format.
        currentDateForRequest = DateTime.getDateLeave(getCurrentDate())
        val currentDateSplit = currentDateForRequest.split(" ")
        val date = currentDateSplit[1] + " " + currentDateSplit[2] + " " + currentDateSplit[3]

        this.currentDateForRequest = DateTime.convertAlphabetToRequestFormat(date)!!

        if (startDateText != null && endDateText != null) {

            val startDateSplit = startDateText.split(" ")
            val startDateSend =
                startDateSplit[1] + " " + startDateSplit[2] + " " + startDateSplit[3]

            val endDateSplit = endDateText.split(" ")
            val endDateSend =
                endDateSplit[1] + " " + endDateSplit[2] + " " + endDateSplit[3]


            dStart = DateTime.convertAlphabetToRequestFormat(startDateSend)
            dEnd = DateTime.convertAlphabetToRequestFormat(endDateSend)


            if (alldayCheck!!) {
                loadSubmitabsence(
                    CacheManager.getInstance().get("SITE")!!,
                    user_id!!,
                    language,
                    absenceid!!,
                    TimeYears(context!!),
                    "Y",
                    dStart!!,
                    dEnd!!,
                    listabsencereasonItemData?.reasonid ?: "",
                    leaveReason.toString(),
                    "N",
                    "N",
                    "N",
                    "N"
                )
            } else {
                loadSubmitabsence(
                    CacheManager.getInstance().get("SITE")!!,
                    user_id!!,
                    language,
                    absenceid!!,
                    TimeYears(context!!),
                    "N",
                    dStart!!,
                    dEnd!!,
                    listabsencereasonItemData?.reasonid ?: "",
                    leaveReason.toString(),
                    halfdayflag,
                    halfperiod,
                    starttime,
                    endtime

                )

                Log.d("yyy", "check time")
            }

        }

    }

    /**
     * Checks the times in part-day fields shaped like "EEE, dd MMM yyyy HH:mm", where part 4 is
     * the clock time. It compares minutes since midnight: a start of 09:30 gives 570 and an end of
     * 09:00 gives 540, and since 540 <= 570 the wrong-time dialog shows. An end of 11:00 gives
     * 660, so starttime becomes "09:30:00", endtime "11:00:00", and sendRequest runs. Equal times
     * are rejected, and only clock times are compared, not dates.
     */
    fun getHourForTimePicker() {
        val dStart2: String?
        val dEnd2: String?
        dStart2 = edtStartDate!!.text.toString()
        dEnd2 = edtEnddate!!.text.toString()

        Log.d("getHourForTimePicker", "startD $dStart2 endD $dEnd2")

        // Splitting by regex and dropping trailing empty parts tolerates trailing spaces; fewer
        // than five parts still throws on index 4.
        val dateStart = dStart2.split((" ").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val dateEnd = dEnd2.split((" ").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        val hourStart = dateStart[4]
        val hourEnd = dateEnd[4]

        val hourStartSplit =
            hourStart.split((":").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val hourEndSplit =
            hourEnd.split((":").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        Log.d("getHourForTimePicker", "hourStartSplit $hourStart hourStrEnd $hourEnd")
        val hourStart1 = Integer.parseInt(hourStartSplit[0])
        val minStart = Integer.parseInt(hourStartSplit[1])
        val hourEnd1 = Integer.parseInt(hourEndSplit[0])
        val minEnd = Integer.parseInt(hourEndSplit[1])

        Log.d("getHourForTimePicker", "hourStart $hourStart1 minStart $minStart")
        Log.d("getHourForTimePicker", "hourEnd $hourEnd1 minEnd $minEnd")


        if (hourEnd1 * 60 + minEnd <= hourStart1 * 60 + minStart) {
            val dialog = SimpleDialog(context, context!!.resources.getString(R.string.err_leave_wrong_time))
            dialog.show()

            Log.d("yyy", "time error")
        } else {
            starttime = "$hourStart:00"
            endtime = "$hourEnd:00"
            sendRequest()
        }
    }

    /**
     * On: sets all-day flags, shows the end date, hides the half-day rows and resets both dates to
     * today. Off: the branch is chosen by mintype, H or M for a part-day range, X for a half day,
     * Y or D for a day-based request with first-half defaults. Other types keep only alldayCheck
     * false and change nothing else.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        alldayCheck = isChecked
        if (isChecked) {

            // All Day Checked
            Log.e("switch_btn ture ", alldayCheck.toString())
            alldayCheck = true
            requestType = "Y"
            halfdayflag = "N"
            halfperiod = "Y"
            starttime = "N"
            endtime = "N"

            titleEndDate!!.visibility = View.VISIBLE;
            edtEnddate!!.visibility = View.VISIBLE;

            layoutSalaryhFirstHalf!!.visibility = View.GONE;
            layoutSalarySecondHalf!!.visibility = View.GONE;

            getStartdateEndDate()
        } else {

            if (mintype == "H" || mintype == "M") {
                // Part Day Checked
                alldayCheck = false
                requestType = "H"
                halfdayflag = "N"
                halfperiod = "B"

                // The end is now plus mintake units in milliseconds: type "H" with mintake "2"
                // adds 7,200,000 ms, and type "M" with "30" adds 1,800,000 ms.
                val date = Date(System.currentTimeMillis())
                val time = date.time

                val cal = Calendar.getInstance()
                val currentTime = cal.time

                var TimeStart: String? = null
                var TimeEnd: String? = null


                val timeM: Long
                if ("H" == mintype) {
                    timeM = 3600000L * Integer.parseInt(mintake!!)
                } else if ("M" == mintype) {
                    timeM = 60000L * Integer.parseInt(mintake!!)
                } else {
                    timeM = 0
                }

                val timeEnd = time + timeM


                val currentDateformat = "HH:mm"
                val simpleDateFormat =
                    SimpleDateFormat("EEE, dd/MMM/yyyy " + currentDateformat, Locale(language, country))
                TimeStart = simpleDateFormat.format(time)
                TimeEnd = simpleDateFormat.format(timeEnd)

                val DateTimeStart = TimeStart.split(" ")
                val DateTimeEnd = TimeEnd.split(" ")

                TimeStart = DateTimeStart[0] + " " + DateTimeStart[1]
                TimeEnd = DateTimeEnd[0] + " " + DateTimeEnd[1]

                if (language.equals("th") || language.equals("TH")) {

                    val timeTH =
                        DateTime.changeFormatDateNumbertoThaiFormat(
                            TimeStart,
                            1
                        ).replace("/", " ") + " " + "00:00"

                    edtStartDate!!.setText(timeTH)

                    val timeEndTH =
                        DateTime.changeFormatDateNumbertoThaiFormat(
                            TimeEnd,
                            1
                        ).replace("/", " ") + " " + "00:00"

                    edtEnddate!!.setText(timeEndTH)


                } else {
                    edtStartDate!!.setText(TimeStart.replace("/", " ") + " " + "00:00")
                    edtEnddate!!.setText(TimeEnd.replace("/", " ") + " " + "00:00")

                }
                titleEndDate!!.visibility = View.VISIBLE;
                edtEnddate!!.visibility = View.VISIBLE;
                layoutSalaryhFirstHalf!!.visibility = View.GONE;
                layoutSalarySecondHalf!!.visibility = View.GONE;

            }

            if (mintype == "X") {
                // Half Day Checked
                alldayCheck = false
                requestType = "X"
                halfdayflag = "Y"
                // The period follows the half-day radio still checked: "A" for the second half,
                // otherwise "B".
                halfperiod = if (radioSalarySecondHalf!!.isChecked) "A" else "B"
                starttime = "N"
                endtime = "N"

                // Half-day requests use a single date, so the end date row is hidden while the two
                // period radios are shown.
                title_end_date.visibility = View.GONE;
                date_time_end.visibility = View.GONE;
                layoutSalaryhFirstHalf!!.visibility = View.VISIBLE;
                layoutSalarySecondHalf!!.visibility = View.VISIBLE;

                getStartdateEndDate()
            }

            // Day-based types get a half-day request defaulting to period "B", with the end date
            // kept visible and the radios hidden.
            if (mintype == "Y" || mintype == "D") {

                alldayCheck = false
                requestType = "D"
                halfdayflag = "Y"
                halfperiod = "B"
                starttime = "N"
                endtime = "N"

                titleEndDate!!.visibility = View.VISIBLE;
                edtEnddate!!.visibility = View.VISIBLE;
                layoutSalaryhFirstHalf!!.visibility = View.GONE;
                layoutSalarySecondHalf!!.visibility = View.GONE;

                getStartdateEndDate()
            }
        }
    }


    /**
     * Opens the image picker on external media; the result arrives in onActivityResult under
     * ConfigData.PICK_PHOTO_REQUEST.
     */
    private fun pickPhotoFromGallery() {
        val intent = Intent(
            Intent.ACTION_PICK,
            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        val getIntent = Intent()
        getIntent.type = "*/*"
        getIntent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(intent, ConfigData.PICK_PHOTO_REQUEST)

    }


    /**
     * Attachment bytes given by image_attachment, sent as attachfile and cleared together with
     * pathfile.
     */
    private var byteArrayConvet: ByteArray? = null

    /**
     * Inserts an empty MediaStore image row to get a URI, then asks the camera to write into it
     * with read and write grants. The capture starts only if some activity can handle the intent,
     * and the result comes back as ConfigData.TAKE_PHOTO_REQUEST.
     */
    private fun launchCamera() {
        val values = ContentValues(1)
        fileUri = context?.contentResolver?.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(context!!.packageManager) != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivityForResult(intent, ConfigData.TAKE_PHOTO_REQUEST)
        }

    }

    /**
     * Permission results are passed on to Imageutils, which made the requests.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        Log.d("Fragment", "onRequestPermissionsResult: $requestCode")
        imageutils!!.request_permission_result(requestCode, permissions, grantResults)
    }


    /**
     * Called by Imageutils with the chosen image: keeps its bytes for upload and its bitmap for
     * full-size viewing, then shows the file name from selected_path together with the remove
     * icon.
     */
    override fun image_attachment(
        from: Int,
        selected_path: String,
        file: Bitmap,
        uri: Uri,
        byteArrayConvet: ByteArray
    ) {

        this.byteArrayConvet = byteArrayConvet
        bitmap = file

        this.pathfile = File(selected_path)

        Log.e("image name ", pathfile!!.name)

        titleLeaveFileName?.text = pathfile!!.name




        if (pathfile != null) {
            image_icon_name?.visibility = View.VISIBLE;
            title_leave_file_name?.visibility = View.VISIBLE;
        }

        val path = (Environment.getExternalStorageDirectory()
            .toString() + File.separator
                + "ImageAttach" + File.separator)
    }


    /**
     * Camera results show the last segment of fileUri as the name, and gallery results cut the
     * name out of the URI path, so "a/media/b/ORIGINAL/c" shows "b". Any other request code, such
     * as those Imageutils starts, goes to Imageutils.onActivityResult.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        var mediaPath: String

        if (resultCode == Activity.RESULT_OK && requestCode == ConfigData.TAKE_PHOTO_REQUEST) {
            Log.e("fileUri Image", data.toString())
            titleLeaveFileName?.text = fileUri!!.lastPathSegment

        } else if (resultCode == Activity.RESULT_OK && requestCode == ConfigData.PICK_PHOTO_REQUEST) {
            fileUri = data?.data

            val filePath = fileUri!!.path!!
            mediaPath = filePath.substringAfter("/media/").substringBefore("/ORIGINAL")

            titleLeaveFileName?.text = mediaPath.substringAfter("/media/")


        } else {
            imageutils!!.onActivityResult(requestCode, resultCode, data)
        }


    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Disposes any pending load before the view goes, so callbacks that write to views do not run
     * afterwards; clear, unlike dispose, leaves the container usable if the view is created again.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Tells all content observers of this provider URI that it changed; the null observer means
     * none is skipped.
     */
    override fun onDetach() {
        super.onDetach()
        context!!.contentResolver.notifyChange(
            Uri.parse("content://fwg.mdc.btc.ezprompt.data.Provider/satatus"),
            null
        )
    }

    /**
     * Reads the whole file into memory and returns it as standard Base64 text using
     * java.util.Base64, which needs API 26.
     */
    fun encoder(filePath: String): String {
        val bytes = File(filePath).readBytes()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Base64.getEncoder().encodeToString(bytes)
        } else {
            TODO("VERSION.SDK_INT < O")
        }
    }


    override fun onScreenActive() {
        super.onScreenActive()
    }

    override fun onScreenDeActive() {
        super.onScreenDeActive()
    }


}
