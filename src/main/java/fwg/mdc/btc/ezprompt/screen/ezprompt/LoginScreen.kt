/*
 * Runs the login screen: it inflates the login layout, fills the fields from the fragment
 * arguments or the shared login state, checks that both credentials are non-empty, and posts the
 * login request through RxJava. On a successful login it stores the user in ShareData,
 * CacheManager and Stash, starts the profile, terminal-list and notification-registration requests
 * without waiting for them, and replaces itself with MainBoardScreen. On a failed login it shows
 * an error dialog and, for some error codes, clears stored cookies. onCreateView must run before
 * onViewCreated, because rootview is lateinit and initInstance finds every widget through
 * requireView(). Only the login subscription is kept, in loginDisposable, and onDestroyView
 * disposes it.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cyrozo.ActivityUnit
import com.cyrozo.ScreenUnit
import com.fxn.stash.Stash
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.vlonjatg.progressactivity.ProgressRelativeLayout

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.dialog.ezprompt.CheckVersionDialog
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.extension.hideKeyboard
import fwg.mdc.btc.ezprompt.extension.eztime.dialogValidate
import fwg.mdc.btc.ezprompt.model.ezprompt.login.Login
import fwg.mdc.btc.ezprompt.model.terminallist.ResponseTerminallist
import fwg.mdc.btc.ezprompt.model.terminallist.TerminallistItem
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.sharedVariable.ShareData
import fwg.mdc.btc.ezprompt.singleton.CacheManager
import fwg.mdc.btc.ezprompt.util.ContentProvider
import fwg.mdc.btc.ezprompt.util.MessageProperties

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Date

class LoginScreen : ScreenUnit(){

    companion object {
        /**
         * The obid argument is stored under the MessageProperties.pass key, which onCreateView and
         * onViewCreated later read back into the password field.
         */
        fun newInstance(obid: String): LoginScreen {
            val fragment = LoginScreen()
            val args = Bundle()
            args.putString(MessageProperties.pass, obid)
            fragment.arguments = args
            return fragment
        }
    }



    /**
     * Set only in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootview: View
    /**
     * When non-null, setLoginScreen puts this into the user field instead of ShareData.username.
     */
    private var username: String? = null
    private var password: String? = null
    private var contentProviderRestroom: ContentProvider? = null
    private var login : Int = 0
    internal val TAG = "LoginScreen"
    private val PERMISSIONS = arrayOf(
        "android.permission.READ_PHONE_STATE",
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.RECORD_AUDIO",
        "android.permission.READ_EXTERNAL_STORAGE"
    )
    private var check : Int = 1
    /**
     * Holds the login subscription so that onDestroyView can dispose it; the profile,
     * terminal-list and notification subscriptions are not stored anywhere.
     */
    private var loginDisposable: Disposable? = null
    var count : Int = 0
    internal var forgotScreen = false

    /**
     * Runs after onCreateView, so rootview is already inflated. It is handed to setFrangment
     * before initInstance wires listeners through requireView().
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setFrangment(TAG,rootview)

        // Reads the same argument as onCreateView, so running it twice leaves password unchanged.
        if (arguments!=null) {
            password  = arguments?.getString(MessageProperties.pass)
        }
        initInstance(rootview)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.e("onActivityCreated","onActivityCreated")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.screen_login, container, false)

        if (arguments!=null) {
            password  = arguments?.getString(MessageProperties.pass)
        }

        return rootview
    }



    /**
     * The context!! calls throw if the fragment is detached. setLoginScreen runs first, so the
     * fields and listeners are ready before any automatic login starts.
     */
    private fun initInstance(rootview: View?) {
        contentProviderRestroom = ContentProvider(context!!)

        setLoginScreen()

        // Automatic login with the stored credentials posts the request at once; the !! on
        // ShareData.username and password throws if isLogin is true but either is null.
        if (ShareData.isLogin){
            Log.e(TAG,"Login by ShareData")
            val username = ShareData.username!!
            val password = ShareData.password!!
            validateLogin(username,
                password
            )
        }else{
            Log.w(TAG,"not Login")
            setLoginScreen()
        }

        //ดึง Version App ที่ Built แล้ว
        val versionApp = CheckVersionDialog(context!!)
        // The version text built by CheckVersionDialog.checkVersion() is shown after a "ver "
        // prefix.
        val txtVersion = requireView().findViewById<TextView>(R.id.txt_version)
        txtVersion.text = "ver ${versionApp.checkVersion()}"

    }

    /**
     * clearLogin runs first to set the icons, watchers and clear handlers. The user field is then
     * taken from the local username, or else from ShareData when its username is not the empty
     * string; in that case the password is copied as well.
     */
    private fun setLoginScreen() {
        clearLogin()
        if (username != null) {
            requireView().findViewById<EditText>(R.id.edtUser).setText(username)
        }else if (ShareData.username != ""){
            Log.e(TAG,"has user from share data: ${ShareData.username}")
            requireView().findViewById<EditText>(R.id.edtUser).setText(ShareData.username)
            requireView().findViewById<EditText>(R.id.edtPass).setText(ShareData.password)
        }

        // The keyboard's Done action on the password field reuses the login button's handler.
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        requireView().findViewById<EditText>(R.id.edtPass).setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                requireView().findViewById<Button>(R.id.btnLogin).callOnClick()
            }
            false
        }

        requireView().findViewById<Button>(R.id.btnLogin).setOnClickListener {
            // trim { it <= ' ' } strips leading and trailing spaces and control characters, e.g. "
            // bob\t" becomes "bob".
            val username = requireView().findViewById<EditText>(R.id.edtUser).text.toString().trim { it <= ' ' }
            val password = requireView().findViewById<EditText>(R.id.edtPass).text.toString().trim { it <= ' ' }
            validateLogin(
                username,
                password
            )
            // The keyboard is hidden after validateLogin, whether the request was sent or the
            // invalid-input dialog was shown.
            hideKeyboard()
        }

        // The forgot-password link opens ResetPassScreen with an empty argument through the base
        // class's IntentFragment.
        requireView().findViewById<TextView>(R.id.tvForgot).setOnClickListener {
            IntentFragment(
                ResetPassScreen.newInstance(
                    ""
                )
            )
        }



    }

    /**
     * Marks the session as logged in and records the credentials, employee id, sex and site in
     * ShareData. initInstance reads isLogin on a later start to log in automatically. The login
     * path passes an empty string for sex.
     */
    internal fun setUserToShareData(username: String, password: String, userId: String, sex: String, site: String) {

        ShareData.isLogin = true
        ShareData.newUser()
        ShareData.setUsernamePassword(username,password)
        ShareData.setEmployeeID(userId)
        ShareData.setEmployeeSex(sex)
        ShareData.setEmployeeSite(site)

        Log.d(TAG, "KeepLogin user:: "+ShareData.username+" site:: "+ShareData.getSite)

    }


    /**
     * A request is sent only when both strings are non-empty. For example, user "a" with password
     * "" shows the dialog_invalid text through this class's own dialog and sends nothing.
     */
    private fun validateLogin(username: String, password: String) {

        if (username.isNotEmpty() && password.isNotEmpty()) {
            loginPost(username,password, getLanguage())
            // The loading overlay is shown after the request is started; the call runs on the io
            // scheduler and its result arrives on the main thread, so the overlay is up before the
            // response is handled.
            requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showLoading()
        } else {
            val s: CharSequence = resources.getString(R.string.dialog_invalid)
            dialogValidate(s)
        }

    }

    /**
     * The request is started inside a Runnable passed to the base class's UpdateUI. language!!
     * throws if getLanguage() returned null.
     */
    private fun loginPost(username: String, password: String, language: String?) {
        UpdateUI(Runnable {
            // The network call runs on io and callbacks run on the main thread, so they may touch
            // views. unsubscribeOn moves disposal off the calling thread.
            loginDisposable = Service.callretrofitLogin.postLogin(username, password, language!!)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    // isSuccessful means an HTTP 2xx response. Whether the login itself succeeded
                    // is decided by the head fields below.
                    if (it.isSuccessful){
                        requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity)?.showContent()

                        // Either condition alone counts as success, so a head with errorflag "Y"
                        // but errorcode "0" still logs the user in.
                        if (it.body()?.head?.errorflag == "N"  || it.body()?.head?.errorcode == "0") {



                            // The body and every field unwrapped below use !!. A missing field
                            // throws inside this onNext; RxJava's lambda observer sends that
                            // exception to the error handler, which shows its text in a dialog.
                            val body = it.body()!!.body!!

                            val userId = body.userid!!
                            val site = body.compid!!

                            // Sex is passed as an empty string because the login body supplies no
                            // value for it here.
                            setUserToShareData(username,password,userId,"",site)
                            val loginData = it.body() as Login
                            // The same Login object is saved in Stash under "logindata" and passed
                            // to MainBoardScreen.
                            Stash.put("logindata", loginData)

                            //ตัวแปรแต่ละตัวใส่ข้อมูล data เพื่อเอาไปใช้ตามฟิวด์ ทั้ง Global variable
                            CacheManager.instance.put("USER_ID","" + body.userid!!)
                            // GPS is written again by getProfile when its response arrives, so the
                            // profile value replaces this one.
                            CacheManager.instance.put("SITE", body.compid!!)
                            CacheManager.instance.put("GPS", body.gps!!)
                            CacheManager.instance.put("underlines", body.underlines!!)
                            CacheManager.instance.put("USER_TYPE", body.usertype!!)

                            // The "" + prefix turns each value into a String before Stash stores
                            // it.
                            Stash.put("TOKENKEY","" + body.key!!)
                            Stash.put("USER_ID_SharedPreferences","" + body.userid!!)
                            Stash.put("SITE_SharedPreferences", body.compid!!)

                            // These follow-up requests are not awaited, and the screen is replaced
                            // right after. Their callbacks only log and write to Stash and
                            // CacheManager; they never touch this fragment's views.
                            getProfile(ShareData.username!!, getLanguage())
                            loadterminallist(body.userid!!, getLanguage())

                            // ShareData.androidID and token are force-unwrapped. A null in either
                            // throws before ReplaceFragment runs, so navigation does not happen
                            // and the error dialog appears instead.
                            registerNotification(body.compid,body.userid,ShareData.androidID!!,"android",ShareData.token!!)
                            registerNotification_Token(body.userid,ShareData.androidID!!,ShareData.token!!,"A",getLanguage())
                            // On a successful login this is called here and again after the
                            // branch, so the Crashlytics keys are set twice with the same values.
                            setValueLogCrashlytics(it.body()?.head.toString(),username)

                            // Swaps this screen for MainBoardScreen, which receives the parsed
                            // Login response.
                            ReplaceFragment(MainBoardScreen.newInstance("",loginData))

                            Log.d(TAG, "getLoginRequest Success:: "+it.toString()+"\n head \t"+it.body()?.head+"\n message \t"+it.message())
                        } else if (it.body()?.head?.errorflag == "Y" ||
                            it.body()?.head?.errorcode != "0") {

                            //กรณีรหัสผิดเกิน3ครั้ง จะล๊อคไอดี
                            if (it.body()?.head?.errorcode == "5001") {
                                // For code 5001, cookies are cleared only when errordesc exactly
                                // matches one of two fixed strings, one written with Unicode
                                // escapes; any other description leaves the cookies in place.
                                if (it.body()?.head?.errordesc == "\u0e40\u0e02\u0e49\u0e32\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14 3 \u0e04\u0e23\u0e31\u0e49\u0e07 \u0e01\u0e23\u0e38\u0e13\u0e32\u0e15\u0e34\u0e14\u0e15\u0e48\u0e2d\u0e1c\u0e39\u0e49\u0e14\u0e39\u0e41\u0e25\u0e23\u0e30\u0e1a\u0e1a\u0e1a\u0e2b\u0e23\u0e37\u0e2d\u0e23\u0e2d\u0e1b\u0e23\u0e30\u0e21\u0e32\u0e13 3 \u0e19\u0e32\u0e17\u0e35\u0e41\u0e25\u0e30\u0e40\u0e02\u0e49\u0e32\u0e2a\u0e39\u0e48\u0e23\u0e30\u0e1a\u0e1a\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07" ||
                                    it.body()?.head?.errordesc == "Sign in failure are over 3 times. Please contact administrator or wait and retry again after 3 minute.") {
                                    // Clearing the cookie store means the next login request
                                    // carries none of the old session cookies.
                                    Service.cookieHandler.cookieStore.removeAll()
                                }
                            }else if (it.body()?.head?.errorcode == "5002") {
                                // Codes 5002 and 5003 clear the cookies with no check on the
                                // description.
                                Service.cookieHandler.cookieStore.removeAll()
                            }else if (it.body()?.head?.errorcode == "5003") {
                                Service.cookieHandler.cookieStore.removeAll()
                            }


                            // Uses this class's dialog; a null errordesc is shown as the text
                            // "null", because toString() is called on the nullable value.
                            dialogValidate(it.body()?.head?.errordesc.toString())

                            Log.d(TAG, "errorcode "+it.body()?.head?.errorcode.toString()+" :: "+it.body()?.head?.errordesc.toString())
                        }else {
                            Log.d(TAG, "getLoginRequest fail:: "+it.toString()+"\n body \t"+it.body()+"\n message \t"+it.message())
                        }
                        // Runs for every HTTP 2xx response, whatever the outcome of the head
                        // check.
                        setValueLogCrashlytics(it.body()?.head.toString(),username)
                    } else {
                        requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity)?.showContent()
                        // errorBody().string() reads the error body and consumes it; when there is
                        // no error body, the HTTP status message is used instead.
                        val errorText = it.errorBody()?.string() ?: it.message()
                        Log.e(TAG, errorText)
                        // With an explicit Context receiver, this resolves to the imported eztime
                        // dialogValidate extension, not to this class's member dialogValidate.
                        context!!.dialogValidate(errorText)
                    }
                },
                    {
                        // Handles network and parsing failures, as well as exceptions thrown
                        // inside the success handler above.
                        requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity)?.showContent()
                        context?.dialogValidate(it.toString())
                        Log.d(TAG, it.message ?: it.toString())
                    })
        })



    }



    /**
     * Refreshes GPS in CacheManager and IBeaconDistance in Stash. A non-empty userbeacon is
     * parsed, e.g. "5" stores 5; an empty one stores beacondistancedefault. toInt() on text that
     * is not a number, e.g. "5m", throws NumberFormatException, which reaches the error handler
     * and is only logged.
     */
    internal fun getProfile(username: String, language: String?) {
        Service.callretrofitLogin.postGetProfile(username,language!!)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccessful) {
                    if (it.body()?.head?.errorflag == "N"  || it.body()?.head?.errorcode == "0") {
                        val body = it.body()!!.body!!
                        val companyid = body.compid
                        val employeeid = body.userid
                        val employeename = body.usertname+"\t\t"+body.usertsurname
                        val photoimg = body.photoimage
                        var gpscheck = body.gpscheckinflag

                        CacheManager.instance.put("GPS", body.gps!!)
                        // Read before any write in this call, so it holds the value stored
                        // earlier.
                        var getKey = Stash.getInt("IBeaconDistance")
                        if (!(body.ibeacon.userbeacon.length == 0 || body.ibeacon.userbeacon == "")) {
                            if (body.ibeacon.userbeacon.length > 0 || body.ibeacon.userbeacon != "") {
                                Stash.put("IBeaconDistance",body.ibeacon.userbeacon.toInt())
                            } else if(getKey == 0){
                                Stash.put("IBeaconDistance",body.ibeacon.beacondistancedefault.toInt())
                            }
                        } else {
                            Stash.put("IBeaconDistance",body.ibeacon.beacondistancedefault.toInt())
                        }

                        Log.d(TAG, "getLoginRequest Success:: "+it.toString()+"\n body \t"+it.body()+"\n message \t"+it.message())
                    } else if (it.body()?.head?.errorflag == "Y" ||
                        it.body()?.head?.errorcode != "0") {
                        Log.d(TAG, "errorcode "+it.body()?.head?.errorcode.toString()+" :: "+it.body()?.head?.errordesc.toString())
                    } else {
                        Log.d(TAG, "getLoginRequest fail:: "+it.toString()+"\n body \t"+it.body()+"\n message \t"+it.message())
                    }
                } else {
                    Log.e(TAG, it.body()?.head?.errordesc)
                }
            },
                {
                    Log.d(TAG, it.message ?: it.toString())
                })
    }

    /**
     * Saves the terminal list in Stash under "SITE_Terminallist". The cast to ArrayList throws if
     * the list is null or of another type; that exception reaches the error handler, which only
     * logs it.
     */
    internal fun loadterminallist(userid: String, language: String) {
        Service.callretrofitEzTime.getTerminallist(userid,language)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccessful) {
                    if (it.body()?.head?.errorflag == "N"  || it.body()?.head?.errorcode == "0") {
                        val terminallist = it.body() as ResponseTerminallist
                        var data: ArrayList<TerminallistItem>? = arrayListOf()
                        data = terminallist.body?.terminallist as ArrayList<TerminallistItem>
                        Stash.put("SITE_Terminallist", data)
                        Log.e(TAG, "loadterminallist Success:: "+it.toString()+"\n body \t"+it.body()+"\n message \t"+it.message())
                    } else if (it.body()?.head?.errorflag == "Y" ||
                        it.body()?.head?.errorcode != "0") {
                        Log.d(TAG, "errorcode "+it.body()?.head?.errorcode.toString()+" :: "+it.body()?.head?.errordesc.toString())
                    } else {
                        Log.d(TAG, "loadterminallist fail:: "+it.toString()+"\n body \t"+it.body()+"\n message \t"+it.message())
                    }
                } else {
                    // Reads the error body as a string, which consumes it.
                    Log.e("loadterminallist error", it.errorBody()?.string())
                }
            },
                {
                    Log.e("loadterminallist error", it.toString())
                })
    }


    /**
     * Sends the site, user, device id, os and token to the registration endpoint. The setup runs
     * through ActivityUnit.runOnLogicThread and the network call on io; the result is only logged.
     * The login path passes "android" as os.
     */
    fun registerNotification(site: String, userId: String, deviceId: String, os: String, token: String) {

        ActivityUnit.runOnLogicThread {
            Log.d(TAG, "NotificationdeviceId="+ShareData.androidID+"&token="+ShareData.token+"&os=android&mobilerequest=mobile")
            Service.callretrofit.getregisterToken(site,userId,deviceId,os,token)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.d(TAG, "getLoginRequestNoti :: "+it)
                    if (!it.isSuccessful) {
                        Log.e(TAG, it.errorBody()?.string())
                    }
                },
                    {
                        Log.d(TAG, it.message ?: it.toString())
                    })
        }
    }

    /**
     * A second registration call that takes os and language; the login path passes "A" as os. Like
     * registerNotification, it only logs the result.
     */
    fun registerNotification_Token(userid: String, deviceid: String, token: String,os: String,language: String) {
        ActivityUnit.runOnLogicThread {
            Log.d(TAG, "NotificationdeviceId="+ShareData.androidID+"&token="+ShareData.token+"&os=android&mobilerequest=mobile")
            Service.callretrofit.getregister_Token(userid,deviceid,token,os,language)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.d(TAG, "getLoginRequestNoti_full :: "+it)
                    if (!it.isSuccessful) {
                        Log.e(TAG, it.errorBody()?.string())
                    }
                },
                    {
                        Log.d(TAG, it.message ?: it.toString())
                    })
        }
    }

    /**
     * Treats a touch at x >= width - totalPaddingRight as a tap on the right drawable. For
     * example, with width 600 and totalPaddingRight 80, any x from 520 counts. Every event in that
     * zone is consumed so the field does not react to it, but onClicked fires only on ACTION_UP.
     * Touches elsewhere return false, so normal editing still works.
     */
    fun EditText.onRightDrawableClicked(onClicked: (view: EditText) -> Unit) {
        this.setOnTouchListener { v, event ->
            var hasConsumed = false
            if (v is EditText) {
                if (event.x >= v.width - v.totalPaddingRight) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        onClicked(this)
                    }
                    hasConsumed = true
                }
            }
            hasConsumed
        }
    }


    /**
     * setCompoundDrawables draws each drawable at its current bounds, which is why every icon gets
     * setBounds to its intrinsic size first. Without that, the icons would have empty bounds and
     * not show.
     */
    private fun clearLogin() {
        //ไอคอนกากบาท
        val icX = ContextCompat.getDrawable(context!!, R.drawable.ic_close)
        icX?.setBounds(0,0,icX.intrinsicWidth,icX.intrinsicHeight)

        //ไอคอนรูปข้างๆ Username
        val icUser = ContextCompat.getDrawable(context!!, R.drawable.ic_user)
        icUser?.setBounds(0,0,icUser.intrinsicWidth,icUser.intrinsicHeight)

        //ไอคอนรูปข้างๆ Password
        val icPW = ContextCompat.getDrawable(context!!, R.drawable.ic_key)
        icPW?.setBounds(0,0,icPW.intrinsicWidth,icPW.intrinsicHeight)


        requireView().findViewById<EditText>(R.id.edtUser).setCompoundDrawables(icUser,null,null,null)
        requireView().findViewById<EditText>(R.id.edtPass).setCompoundDrawables(icPW,null,null,null)

        //เมื่อพิมอะไรไปแล้ว ใส่ข้อความ ตรง Change ของ EditText
        requireView().findViewById<EditText>(R.id.edtUser).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // count is the number of characters this change inserted, so the clear icon appears
            // when characters are added and is removed when a change only deletes.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count > 0)
                    requireView().findViewById<EditText>(R.id.edtUser).setCompoundDrawables(icUser,null,icX,null)
                else
                    requireView().findViewById<EditText>(R.id.edtUser).setCompoundDrawables(icUser,null,null,null)
            }

        })

        //เมื่อพิมอะไรไปแล้ว ใส่ข้อความ ตรง Change ของ EditText
        requireView().findViewById<EditText>(R.id.edtPass).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Same rule as the user field: the clear icon is shown only after a change that
            // inserted characters.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count > 0)
                    requireView().findViewById<EditText>(R.id.edtPass).setCompoundDrawables(icPW,null,icX,null)
                else
                    requireView().findViewById<EditText>(R.id.edtPass).setCompoundDrawables(icPW,null,null,null)
            }

        })


        //Set Clear Form Data
        requireView().findViewById<EditText>(R.id.edtUser).onRightDrawableClicked {
            // Clearing the text fires onTextChanged with count 0, which removes the clear icon
            // again.
            it.text.clear()
        }

        //Set Clear Form Data
        requireView().findViewById<EditText>(R.id.edtPass).onRightDrawableClicked {
            it.text.clear()
        }

    }



    /**
     * The Dialog has no title and a transparent window background, so only the
     * dialog_validate_login layout is drawn. It closes on an outside touch or on OK. The layout
     * must contain btnOk and tvDialogLogin; otherwise findViewById returns null and the lines
     * below throw.
     */
    internal fun dialogValidate(textValidate: CharSequence) {
        val builder: Dialog = Dialog(requireContext(),R.style.AlertDialogCustom)

        builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = builder.getWindow()
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        builder.setContentView(R.layout.dialog_validate_login)
        builder.setCanceledOnTouchOutside(true)

        val btnOk = builder.findViewById<View>(R.id.btnOk)
        val tvDialogValidate = builder.findViewById<TextView>(R.id.tvDialogLogin)
        tvDialogValidate.text = textValidate
        btnOk.setOnClickListener { builder.dismiss() }
        builder.show()
    }



    /**
     * Only logs the lifecycle step.
     */
    override fun onResume() {
        super.onResume()
        Log.e(TAG,"onResume")
    }


    override fun onStart() {
        super.onStart()
        Log.e(TAG,"onStart")
    }

    override fun onPause() {
        Log.e(TAG,"onPause")
        super.onPause()
    }

    /**
     * Disposes the login request so that its callbacks, which call requireView(), cannot run after
     * the view is gone; requireView() would throw in that case.
     */
    override fun onDestroyView() {
        loginDisposable?.dispose()
        loginDisposable = null
        super.onDestroyView()
    }


    /**
     * The custom keys are attached to Crashlytics reports sent after this call. The it parameter
     * receives the response head's toString(). The time uses Date.toString(), which is formatted
     * in the device's default time zone.
     */
    public fun setValueLogCrashlytics(it: String, username: String) {
        var date : Date = Date(System.currentTimeMillis())

        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKey("username",username)
        crashlytics.setCustomKey("Data Login",it)
        crashlytics.setCustomKey("Date Time Crash",date.toString())
    }


}
