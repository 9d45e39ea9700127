/*
 * A fragment shows an employee's identity from its arguments, keeps LocationUpdateService running
 * while it exists, and posts a clock-in stamp when the check-in button is tapped. onCreate reads
 * the arguments and starts the service, onCreateView inflates the layout, onViewCreated wires the
 * toolbar and button and shows today's date, and onActivityCreated fills the identity views. A tap
 * checks the GPS flag in CacheManager, then sends the time, the ShareData coordinates and the
 * device UUID through the EzTime client. Both response handlers restore the content view, show a
 * dialog and clear the ShareData location. onDestroy stops the service.
 */
package fwg.mdc.btc.ezprompt.screen.timeRecordAttendance

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.cyrozo.ScreenUnit
import com.github.nikartm.button.FitButton
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.vlonjatg.progressactivity.ProgressRelativeLayout

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.connection.eztime.ArticlesApiClient
import fwg.mdc.btc.ezprompt.extension.ezleave.formatTo
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.extension.getUUID
import fwg.mdc.btc.ezprompt.extension.eztime.dialogValidateFail
import fwg.mdc.btc.ezprompt.model.employeedata.Employeelist
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.sharedVariable.ShareData
import fwg.mdc.btc.ezprompt.singleton.CacheManager
import fwg.mdc.btc.ezprompt.util.LocationUpdateService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import okio.Buffer
import okio.ByteString

import org.json.JSONObject

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A screen unit that also acts as a click listener for the toolbar views, although setTitle later
 * gives those views their own listeners.
 */
class RecordTimeAttendanceSrceen : ScreenUnit(), View.OnClickListener {

    /**
     * This field and the four below are filled from the arguments bundle in onCreate; any of them
     * stays null if its key was never put.
     */
    private var empid: String? = null
    private var site: String? = null
    private var user_ID: String? = null
    private var name: String? = null
    private var photoimage: String? = null
    /**
     * Assigned only after a successful employee-data response in loadOrganization; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var employeelist: Employeelist
    private val TAG = RecordTimeAttendanceSrceen::class.java.simpleName
    private lateinit var rootview: View
    private var employeeCheckin: FitButton? = null
    private val PERMISSION_REQUEST_COARSE_LOCATION = 1
    /**
     * The Retrofit client is built on first access, which is the first network call rather than
     * fragment creation.
     */
    val client: ArticlesApiClient by lazy { Service.callretrofitEzTime }
    /**
     * Holds the subscription from the latest request; each request overwrites it, so only the
     * newest one can be reached through this field.
     */
    lateinit var disposable: Disposable
    private var mFusedLocationProviderClient: FusedLocationProviderClient? = null
    private var mLocationRequest: LocationRequest? = null
    private var REQUEST_LOCATION_CODE: Int = 101
    private val INTERVAL: Long = 2000
    private val FASTEST_INTERVAL: Long = 1000
    private val REQUEST_PERMISSION_LOCATION = 10

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            site = it.getString(SITE)
            user_ID = it.getString(USER_ID)
            name = it.getString(NAME_LASTNAME)
            photoimage = it.getString(PHOTO_IMAGE)
            empid = it.getString(EMPLOYEE_ID)
        }
        // Paired with stopService in onDestroy, so the location service runs for exactly the
        // fragment's lifetime.
        context!!.startService(Intent(context, LocationUpdateService::class.java))

    }

    /**
     * Runs after onViewCreated, so requireView already returns the inflated layout here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        mLocationRequest = LocationRequest()

        var tv_id_employee = requireView().findViewById<TextView>(R.id.tv_id_employee)
        tv_id_employee.setText(empid)
        var tv_employee_position = requireView().findViewById<TextView>(R.id.tv_employee_position)
        // The position is hidden because the arguments carry no position; only loadOrganization
        // fills it from the server response.
        tv_employee_position.visibility = View.GONE
        var tv_name_employee = requireView().findViewById<TextView>(R.id.tv_name_employee)
        tv_name_employee.setText(name)

        var iv_employee = requireView().findViewById<ImageView>(R.id.iv_employee)
        // The photo is cropped to a circle, and feed_profile is shown while it loads and if the
        // load fails.
        Glide.with(context!!).load(photoimage).apply(RequestOptions.circleCropTransform())
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.feed_profile)
                    .error(R.drawable.feed_profile)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            ).into(iv_employee)


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        Log.e("onCreateView", "onCreateView")

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.srceen_record_time_attendance, container, false)
        employeeCheckin = rootview.findViewById(R.id.bt_employee_checkin)
        // The label is set in code, so it does not follow the device language the way string
        // resources do.
        employeeCheckin?.setText("Check In")
        return rootview

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        setTitle()

        // This 12-hour pattern with an AM/PM marker is only used for the log line below.
        val sdf = SimpleDateFormat("dd-MMM-yyyy:hh:mm:ss a")
        val currentDate = Date()

        var c = Calendar.getInstance()
        var cYear = c[Calendar.YEAR]
        var cMonth = c[Calendar.MONTH]
        var cDay = c[Calendar.DAY_OF_MONTH]

        var time = c.time

        // The pattern gives an abbreviated weekday, a two-digit day, an abbreviated month and a
        // four-digit year, shown in dateTimeCalender.
        var selectedDate = time.formatTo("EEE, dd MMM yyyy")
        val day = requireView().findViewById<TextView>(R.id.dateTimeCalender)
        day.text = selectedDate

        Log.e("date time", sdf.format(currentDate.time))
    }

    /**
     * Several views get setOnClickListener more than once; each call replaces the earlier
     * listener, so the anonymous listeners registered last are the ones that run.
     */
    private fun setTitle() {

        requireView().findViewById<ImageView>(R.id.btnIconLeft).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.btnIconRight).setOnClickListener(this)
        requireView().findViewById<FitButton>(R.id.bt_employee_checkin).setOnClickListener(this)


        var tv_title_toolbar = requireView().findViewById<TextView>(R.id.toolbarTitleName)
        // findViewById returns null when the layout has no view with this id, so the title is only
        // set if the toolbar is present.
        if (tv_title_toolbar != null) tv_title_toolbar.setText(getString(R.string.toolbar_title_time_clickIn))


        requireView().findViewById<ImageView>(R.id.btnIconLeft).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvNameLeft).visibility = View.VISIBLE

        // INVISIBLE hides the right icon and label but keeps their space in the toolbar layout.
        requireView().findViewById<ImageView>(R.id.btnIconRight).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.nameRigth).visibility = View.INVISIBLE

        requireView().findViewById<RelativeLayout>(R.id.llToolbarNavLeft)
            .setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        goback(false)
                    }

                }
            )

        requireView().findViewById<ImageView>(R.id.btnIconLeft).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    goback(false)
                }
            }
        )

        requireView().findViewById<TextView>(R.id.tvNameLeft).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    goback(false)
                }
            }
        )

        requireView().findViewById<ImageView>(R.id.btnIconLeft).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    goback(false)
                }
            }
        )

        requireView().findViewById<ImageView>(R.id.btnIconRight).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    goback(false)
                }
            }
        )


        // This listener replaces the fragment's own listener set on the same button a few lines
        // above.
        requireView().findViewById<FitButton>(R.id.bt_employee_checkin).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The GPS flag must already be stored in CacheManager; a missing entry makes
                    // !! throw a NullPointerException.
                    var gps_status = CacheManager.getInstance().get("GPS")!!

                    // Only the exact string "1" allows a stamp; any other value shows the GPS
                    // dialog and sends nothing.
                    if (gps_status == "1") {
                        var uuid = context?.getUUID()!!
                        Log.e("getUUID", uuid)
                        requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                            .showLoading()
                        // The stamp uses a 24-hour clock and the device's default time zone, for
                        // both Calendar.getInstance and SimpleDateFormat.
                        var sdf = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
                        var c = Calendar.getInstance()
                        Log.e(
                            "DateTime.currentDateTime",
                            sdf.format(c.time)
                        )
                        // site and user_ID must have been passed in the arguments or !! throws. If
                        // the service has not stored coordinates yet, empty strings are sent in
                        // their place. The device UUID is read a second time here instead of
                        // reusing uuid.
                        loadPOSTsubmitclocktime(
                            site!!,
                            user_ID!!,
                            sdf.format(c.time),
                            ShareData.latitude ?: "",
                            ShareData.longitude ?: "",
                            "A",
                            "IN",
                            context?.getUUID()!!,
                            getLanguage()
                        )
                    } else {
                        context!!.dialogValidateFail(
                            "",
                            resources.getString(R.string.dialog_time_recodetime_gps)
                        )
                    }

                }
            }
        )
    }


    /**
     * Posts one clock record: the call runs on the io scheduler and both handlers run on the main
     * thread, so they may touch views.
     */
    private fun loadPOSTsubmitclocktime(
        site: String, userid: String,
        clockdatetime: String,
        latitude: String, longitude: String,
        clockflag: String, clocktype: String,
        deviceid: String, language: String
    ) {
        Log.e("latitude  + longitude ", "$latitude:$longitude")
        Log.e(" context?.getUUID()!!", deviceid)
        val observer = client.postSubmitclocktime(
            site, userid, clockdatetime, latitude, longitude, clockflag,
            clocktype, deviceid, language
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
                        requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
                    }


                    // getString returns a nested object as its JSON text, so "head" is parsed
                    // again whether the server sends it as an object or as a quoted JSON string.
                    val jsonData: JSONObject = JSONObject(response.body()!!.string())
                    val jsonMainNode1: String = jsonData.getString("head")

                    val head1 = JSONObject(jsonMainNode1)

                    val model1: String = head1.optString("model")
                    val method1: String = head1.optString("method")
                    val errorflag1: String = head1.optString("errorflag")
                    val errordesc1: String = head1.optString("errordesc")
                    val errorcode1: String = head1.optString("errorcode")

                    // Success is decided by errorcode alone; errorflag and the other head fields
                    // are read but do not change the branch taken.
                    if (errorcode1 == "0") {


                        val jsonMainNode2: String = jsonData.getString("body")

                        val body = JSONObject(jsonMainNode2)

                        // On success the server's description is shown in the same dialog helper
                        // that is used for failures.
                        val resdescription: String = body.getString("resdescription")
                        Log.e("rescode", body.getString("rescode"))

                        context!!.dialogValidateFail(
                            "",
                            resdescription.toString()
                        )
                        // The coordinates are cleared after every response, success or failure, so
                        // the next stamp sends whatever the service stores after this point.
                        ShareData.clearLocation()

                    } else {
                        ShareData.clearLocation()
                        context!!.dialogValidateFail("", errordesc1.toString())
                    }
                },
                { error ->
                    // The user may have left the screen meanwhile; the stamp is not cancelled, and
                    // the location is still cleared.
                    if (view?.findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
                        view?.findViewById<ProgressRelativeLayout>(R.id.progressActivity)?.showContent()
                    }
                    ShareData.clearLocation()
                    Log.e("postSubmitclocktime error", "$error")
                    context?.dialogValidateFail(
                        "",
                        error.toString()
                    )

                }
            )
        // The subscription is kept so it can be reached later, but the request is not cancelled
        // here.
        disposable = observer
    }

    /**
     * Fetches employee data for userId and fills the id and position views from the response,
     * while the name and photo still come from the arguments.
     */
    private fun loadOrganization(
        userId: String,
        language: String
    ) {


        // An exception thrown inside the success handler, such as from a !! below, is passed by
        // RxJava to the error consumer, which here does nothing.
        val observer = client.getEmployeeData(
            userId, language
        )
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {

                    if (it.isSuccessful) {
                        if (requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
                            requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
                        }

                        // Only an "N" error flag or a "0" error code is treated as success
                        if (it.body()?.head?.errorflag != "N" && it.body()?.head?.errorcode != "0") {
                            // Reached only when the error flag is not "N" and the error code is
                            // not "0".
                            if (it.body()?.head?.errorflag != "Y" && it.body()?.head?.errorcode == "0") {
                                Log.d(
                                    TAG,
                                    "getOrganizationRequest fail:: ${it.toString()}\n body \t${it.body()}\n message \t${it.message()}"
                                )

                                return@subscribe
                            }
                            // Any rejected response ends here: the code and description are logged
                            // and the views keep their current values.
                            Log.d(TAG, "errorcode ${it.body()?.head?.errorcode} :: ${it.body()?.head?.errordesc}")
                            return@subscribe
                        }
                        employeelist = it.body()!!


                        var tv_id_employee = requireView().findViewById<TextView>(R.id.tv_id_employee)
                        // body and jobdata must both be present in a successful response, or !!
                        // throws.
                        tv_id_employee.setText(employeelist.body!!.jobdata!!.empid)
                        var tv_employee_position = requireView().findViewById<TextView>(R.id.tv_employee_position)
                        tv_employee_position.setText(employeelist.body!!.jobdata!!.position)
                        var tv_name_employee = requireView().findViewById<TextView>(R.id.tv_name_employee)
                        tv_name_employee.setText(name)

                        var iv_employee = requireView().findViewById<ImageView>(R.id.iv_employee)
                        Glide.with(context!!).load(photoimage).apply(RequestOptions.circleCropTransform())
                            .apply(
                                RequestOptions()
                                    .placeholder(R.drawable.feed_profile)
                                    .error(R.drawable.feed_profile)
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            ).into(iv_employee)

                        Log.e(
                            TAG,
                            "getOrganizationRequest Success:: ${it.toString()}\n body \t${it.body()}\n message \t${it.message()}"
                        )



                    } else {
                        // errorBody can be read only once, and for a non-2xx response the content
                        // view is not restored.
                        Log.e(TAG, it.errorBody()?.string())
                    }
                },
                {

                }
            )
        disposable = observer

    }

    /**
     * Writes obj with Java serialization into an okio buffer; obj must implement Serializable or
     * writeObject throws NotSerializableException. use closes the stream, which flushes it before
     * the buffer is read out.
     */
    private fun serialize(obj: Any): ByteString {
        val buffer = Buffer()
        ObjectOutputStream(buffer.outputStream()).use { it.writeObject(obj) }
        return buffer.readByteString()
    }


    /**
     * Reverses serialize; the bytes must hold a Java-serialized object, and the caller must cast
     * the returned Any to its real type.
     */
    private fun deserialize(byteString: ByteString): Any {
        val buffer = Buffer()
        buffer.write(byteString)
        return ObjectInputStream(buffer.inputStream()).use { it.readObject() }
    }



    /**
     * Builds the fragment with its identity stored in arguments, which survive fragment recreation
     * and are read back in onCreate.
     */
    companion object {
        @JvmStatic
        fun newInstance(site: String,
            user_id: String,
            name: String,
            photoimage: String?,
            empid: String) = RecordTimeAttendanceSrceen().apply {
            arguments = Bundle().apply {
                putString(SITE, site)
                putString(USER_ID, user_id)
                putString(NAME_LASTNAME, name)
                putString(PHOTO_IMAGE, photoimage)
                putString(EMPLOYEE_ID, empid)
            }
        }
        /**
         * These keys are shared by newInstance and onCreate, so a value is found only when both
         * sides use the same constant.
         */
        const val SITE ="SITE"
        const val USER_ID ="USER_ID"
        const val NAME_LASTNAME ="NAME_LASTNAME"
        const val PHOTO_IMAGE ="PHOTO_IMAGE"
        const val EMPLOYEE_ID ="empid"
    }

    /**
     * Branches on the id of the fragment's root view (view), not on the clicked view v.
     */
    override fun onClick(v: View?) {
        when (view?.id) {
            R.id.btnIconRight -> {
                goback(false)
            }
            R.id.tvNameLeft -> {
                goback(false)
            }
        }
    }

    override fun onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the service started in onCreate; context must still be attached here or !! throws.
        context!!.stopService(Intent(context, LocationUpdateService::class.java))

    }

}
