/*
 * Runs a login screen inside a fragment. It sets up the user and password fields, sends the typed
 * or stored credentials to a login endpoint and, on a success reply, saves the user into ShareData
 * and CacheManager. Android calls onCreateView first, which inflates the layout and reads the pass
 * argument. onActivityCreated then runs initInstance, which wires the fields and logs in again
 * with the stored credentials when ShareData already reports a login. validateLogin keeps its
 * single RxJava subscription in disposable, replies are handled on the main thread, and
 * onDestroyView disposes that subscription.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cyrozo.NetworkUtil
import com.cyrozo.ScreenUnit
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.vlonjatg.progressactivity.ProgressRelativeLayout

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.dialog.ezleave.CheckVersionDialog
import fwg.mdc.btc.ezprompt.extension.hideKeyboard
import fwg.mdc.btc.ezprompt.extension.language
import fwg.mdc.btc.ezprompt.extension.UpdateLoginOtherApp
import fwg.mdc.btc.ezprompt.extension.ezleave.dialogValidate
import fwg.mdc.btc.ezprompt.extension.ezleave.dialogValidateFail
import fwg.mdc.btc.ezprompt.model.ezlogin.Body
import fwg.mdc.btc.ezprompt.model.ezlogin.Head
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.sharedVariable.ShareData
import fwg.mdc.btc.ezprompt.singleton.CacheManager
import fwg.mdc.btc.ezprompt.util.MessageProperties

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Date

class LoginScreen : ScreenUnit() {
    private lateinit var rootview: View

    private val TAG = "LoginScreen"
    private var rootView: View? = null
    private var tv: TextView? = null
    private var ImageProfile: ImageView? = null
    private var btnFWGprompt: Button? = null

    private var pass: String? = ""

    var count = 0
    private var starttime: String? = null
    private var endtime: String? = null
    private var halfperiod: String? = null


    companion object {
        /**
         * Builds the fragment with obid stored in its arguments under the MessageProperties.pass
         * key; onCreateView later reads it back into pass.
         */
        fun newInstance(obid: String?): LoginScreen {
            val f = LoginScreen()
            val args = Bundle()
            args.putString(MessageProperties.pass, obid)
            f.arguments = args
            return f
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        rootview = view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.e("onActivityCreated", "onActivityCreated")
        initInstance()
    }

    override fun onPause() {
        Log.e("onPause", "onPause")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Log.e("onResume", "onResume")
    }

    override fun onStart() {
        super.onStart()
        Log.e("onStart", "onStart")
    }

    override fun onDestroyView() {
        // disposable is lateinit and is only assigned once validateLogin actually sends a request,
        // so the isInitialized check keeps this from throwing when no request was ever made.
        if (::disposable.isInitialized) disposable.dispose()
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Log.e("onCreateScreen", "onCreateScreen")
        rootview = inflater.inflate(R.layout.screen_login, container, false)
        // Runs before initInstance, so pass is already filled when the login wiring starts.
        if (rootview != null && arguments != null) {
            pass = arguments?.getString(MessageProperties.pass)
        }
        return rootview
    }


    private fun initInstance() {
        setLoginScreen()
        // With a saved login, validateLogin runs at once with the ShareData credentials, with no
        // button press needed.
        if (ShareData.isLogin) {
            Log.e(TAG, "Login by ShareData")
            validateLogin(ShareData.username!!, ShareData.password!!)

        } else {
            Log.w(TAG, "not Login")
            setLoginScreen()
        }
        // The version text sits under R.id.txt_version and reads "ver " followed by whatever
        // checkVersion returns.
        val checkVersionDialog = CheckVersionDialog(context!!)
        requireView().findViewById<TextView>(R.id.txt_version).text = "ver ${checkVersionDialog.checkVersion()}"
    }

    private var login: Int = 0
    private var password: String? = null
    private var username: String? = null
    private var headlogin: Head? = null
    private lateinit var bodylogin: Body

    private fun setLoginScreen() {
        clearLogin()
        // A username held by this fragment takes priority over the one in ShareData; an empty
        // ShareData username leaves the field unchanged.
        if (username != null) {
            requireView().findViewById<EditText>(R.id.edtUser).setText(username)
        } else if (!ShareData.username.equals("")) {
            Log.e(TAG, "has user from share data: " + ShareData.username)
            requireView().findViewById<EditText>(R.id.edtUser).setText(ShareData.username)

        }
        // Pressing Done on the keyboard runs the same click handler as the login button.
        requireView().findViewById<EditText>(R.id.edtPass).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    requireView().findViewById<Button>(R.id.btnLogin).callOnClick()
                }
                // Returning false leaves the editor action to the default handling as well.
                return false
            }
        })

        requireView().findViewById<Button>(R.id.btnLogin).setOnClickListener {
            // This click handler tests connectivity first, so the offline path shows a dialog and
            // never reaches validateLogin. The unqualified dialogValidate call below resolves to
            // the private member method, not the Context extension.
            if (network?.IsCanUseInternet()!!) {
                // trim with it <= ' ' removes leading and trailing spaces and control characters,
                // so " bob\t" becomes "bob".
                val user = requireView().findViewById<EditText>(R.id.edtUser).text.toString().trim { it <= ' ' }
                val pwd = requireView().findViewById<EditText>(R.id.edtPass).text.toString().trim { it <= ' ' }
                validateLogin(user, pwd)
                hideKeyboard()
            } else {
                val msg = resources.getString(R.string.dialog_invalid_cant_internet)
                dialogValidate(msg)
            }
        }
    }

    /**
     * Called only after a success reply. It sets the login flag, calls newUser, then stores the
     * credentials, the employee ID, the site, and an empty value for sex.
     */
    private fun setUserToShareData(user: String, passWord: String, empID: String, empSex: String, empSite: String) {
        ShareData.isLogin = true
        ShareData.newUser()
        ShareData.setUsernamePassword(user, passWord)
        ShareData.setEmployeeID(empID)
        ShareData.setEmployeeSex(empSex)
        ShareData.setEmployeeSite(empSite)
        Log.d(TAG, "KeepLogin user:: " + ShareData.username
                + " site:: " + ShareData.getSite)
    }


    /**
     * Resolved from Service on first access and reused afterwards.
     */
    val client: ArticlesApiClient by lazy {
        Service.callretrofitEzLeave
    }

    private var check = 1
    private var network: NetworkUtil? = NetworkUtil()

    lateinit var disposable: Disposable

    /**
     * Both values must be non-empty to start a request. If either is blank, the fragment shows the
     * invalid-login dialog when it is attached and clears the progress state. The request runs on
     * the io scheduler and its reply is handled on the main thread.
     */
    private fun validateLogin(usern: String, pwd: String) {
        if (usern.isNotEmpty() && pwd.isNotEmpty()) {
            disposable = client.getLogin(usern, pwd, language).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                        if (response.isSuccessful) {
                            // findViewById returns null when the layout has no progress view, so
                            // showContent only runs when that view exists.
                            if (requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
                                requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
                            }
                            if (response.body() != null) {
                                // The success case needs errorflag "N" and errorcode "0". The
                                // Kotlin and/or infix functions evaluate both sides, with no
                                // short-circuiting. If either body field is null, any !! below
                                // throws, and RxJava's lambda observer sends that exception to the
                                // error handler further down.
                                if (("N" == response.body()?.head?.errorflag) and
                                        ("0" == response.body()?.head?.errorcode)) {
                                    bodylogin = response.body()?.body!!
                                    val headlogin = response.body()!!.head
                                    val errrorno: String? = headlogin!!.errorcode

                                    if ("0" == errrorno) {
                                        // call if success login
                                        setUserToShareData(usern, pwd, bodylogin.userid!!, "", bodylogin.compid!!)

                                        UpdateLoginOtherApp(usern, pwd, 1)

                                        // These four CacheManager keys are written only for a
                                        // success reply, so they hold their previous values after
                                        // any failed login.
                                        CacheManager.getInstance().put("USER_ID", bodylogin.userid!!)
                                        CacheManager.getInstance().put("SITE", bodylogin.compid!!)
                                        CacheManager.getInstance().put("underlines", bodylogin.underlines!!)
                                        CacheManager.getInstance().put("USER_TYPE", bodylogin.usertype!!)
                                    }
                                } else if (("Y" == response.body()?.head?.errorflag) or
                                        ("0" != response.body()?.head?.errorcode)) {
                                    // Reached when errorflag is "Y" or errorcode is not "0". For
                                    // example, flag "N" with code "5" lands here and shows
                                    // errordesc through the Context extension dialog.
                                    context!!.dialogValidate("${response.body()?.head?.errordesc}")
                                    Log.e(TAG, "errorcode ${response.body()?.head?.errorcode} :: ${response.body()?.head?.errordesc}")
                                } else {
                                    // Reached only when errorcode is "0" and errorflag is neither
                                    // "N" nor "Y", for example a null flag.
                                    Log.e(TAG, "getLoginRequest fail:: " + response.toString()
                                            + "\n body \t" + response.body() + "\n message \t" + response.message())
                                }
                                Log.e("data result", "${response.body()}")

                                // Every successful HTTP reply that has a body, including ones that
                                // report a login error, is recorded as Crashlytics custom keys.
                                setValueLogCrashlytics("${response.body()}", usern)
                            }
                        } else {
                            if (requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
                                requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
                            }
                            // A 404 shows the HTTP status message. A 500 shows the raw error body
                            // text, and only when one exists. Any other code is only logged.
                            if (response.code() == 404) {
                                context!!.dialogValidateFail("", response.message())


                            } else if (response.code() == 500) {
                                if (response.errorBody() != null) {
                                    context!!.dialogValidateFail("", response.errorBody()!!.string())

                                }
                            } else {
                                Log.e("result error", "${response.errorBody()!!.string()}")

                            }
                        }
                    }, { e ->
                        Log.e("Error message", "  Body :: $e")
                        // Network and parsing failures, and exceptions thrown in the success
                        // lambda, end here. The dialog is shown only while the fragment still has
                        // a context.
                        if (requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
                            requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
                        }
                        if(context != null){
                            context!!.dialogValidateFail("", e.toString())

                        }

                    })
        } else {
            if(context != null){
                val msg = resources.getString(R.string.dialog_invalid_login)
                context?.dialogValidate(msg)
            }
            if (requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
                requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
            }
        }
    }


    /**
     * Treats a touch on the right compound drawable as a click. For example, with a width of 600
     * and totalPaddingRight of 80, any x from 520 upward counts.
     */
    fun EditText.onRightDrawableClicked(onClicked: (view: EditText) -> Unit) {
        this.setOnTouchListener { v, event ->
            var hasConsumed = false
            if (v is EditText) {
                // Every event in that zone is consumed, so the field does not move its cursor
                // there. onClicked fires only on ACTION_UP, which means one call per tap.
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


    private fun clearLogin() {
        // setCompoundDrawables draws with the drawable's existing bounds, so each icon first gets
        // bounds equal to its intrinsic size, or it would not appear.
        val drawable = ContextCompat.getDrawable(context!!, R.drawable.ic_close)
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

        val ic_user = ContextCompat.getDrawable(context!!, R.drawable.ic_user)
        ic_user?.setBounds(0, 0, ic_user.intrinsicWidth, ic_user.intrinsicHeight)

        val ic_key = ContextCompat.getDrawable(context!!, R.drawable.ic_key)
        ic_key?.setBounds(0, 0, ic_key.intrinsicWidth, ic_key.intrinsicHeight)

        requireView().findViewById<EditText>(R.id.edtUser).setCompoundDrawables(ic_user, null, null, null)
        requireView().findViewById<EditText>(R.id.edtPass).setCompoundDrawables(ic_key, null, null, null)

        requireView().findViewById<EditText>(R.id.edtUser).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int,
                                       before: Int, count: Int) {
                // count is the number of characters this edit inserted. Typing shows the close
                // icon on the right, while deleting a character gives count 0 and hides it even
                // when text is left.
                if (count > 0) {
                    requireView().findViewById<EditText>(R.id.edtUser).setCompoundDrawables(ic_user, null, drawable, null)
                } else {
                    requireView().findViewById<EditText>(R.id.edtUser).setCompoundDrawables(ic_user, null, null, null)
                }
            }
        })

        requireView().findViewById<EditText>(R.id.edtPass).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int,
                                       before: Int, count: Int) {
                if (count > 0) {
                    requireView().findViewById<EditText>(R.id.edtPass).setCompoundDrawables(ic_key, null, drawable, null)
                } else {
                    requireView().findViewById<EditText>(R.id.edtPass).setCompoundDrawables(ic_key, null, null, null)
                }
            }
        })

        // Tapping the close icon area empties the field, and the resulting text change then
        // removes the icon.
        requireView().findViewById<EditText>(R.id.edtUser).onRightDrawableClicked {
            it.text.clear()
        }

        requireView().findViewById<EditText>(R.id.edtPass).onRightDrawableClicked {
            it.text.clear()
        }
    }


    /**
     * A local dialog used by the offline check in the click handler. Tapping OK or touching
     * outside dismisses it.
     */
    private fun dialogValidate(textValidate: CharSequence) {
        val mDialog = Dialog(context, R.style.AlertDialogCustom)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The transparent window background lets the dialog_validate_login layout supply its own
        // shape.
        mDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mDialog.setContentView(R.layout.dialog_validate_login)
        mDialog.setCanceledOnTouchOutside(true)
        val btnOk = mDialog.findViewById<View>(R.id.btnOk)
        val tvWord = mDialog.findViewById<TextView>(R.id.tvDialogLogin)
        tvWord.text = textValidate

        btnOk.setOnClickListener { mDialog.dismiss() }
        mDialog.show()

    }

    /**
     * Stores the username, the login body text and the current local time as Crashlytics custom
     * keys. These keys are attached to later crash reports.
     */
    fun setValueLogCrashlytics(it:String,username:String){
        val now =  System.currentTimeMillis()
        val currentDate = Date(now)
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKey("username",username)
        crashlytics.setCustomKey("Data Login",it)
        crashlytics.setCustomKey("Date Time Crash",currentDate.toString())

    }

}
