/*
 * Runs a login form. Credentials come either from the fragment arguments or from the user and
 * password fields. They are saved to ConfigShare together with a Base64 value of
 * "username:password", and then GetLogin sends the login request. A response whose head has
 * errorcode "0" stores a login flag and the user id, then hands over to getRegisterToken, which
 * replaces this screen with MainScreen when its own response is successful. Both requests block
 * touch input on the activity window through showProgressBar and goneProgressBar, and failures in
 * either step end in a DialogOkay message.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.screen

import android.app.Activity
import android.os.Bundle
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import com.cyrozo.ActivityUnit
import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit
import com.google.gson.Gson

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.moduleApp.ezform.connections.Service
import fwg.mdc.btc.ezprompt.moduleApp.ezform.dialog.DialogOkay
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.LoginModel
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.RegisterToken.RegisterTokenModel
import fwg.mdc.btc.ezprompt.moduleApp.ezform.sharepreferrent.ConfigShare

import kotlinx.android.synthetic.main.ezform_screen_login.*

import org.json.JSONObject

/**
 * A ScreenUnit fragment. newInstance writes the four argument keys that onViewCreated reads back.
 */
class LoginScreen : ScreenUnit() {
    lateinit var rootView: View
    /**
     * These four are filled from the arguments. None of them is stored unless all four are
     * non-null and non-empty.
     */
    var userid: String? = null
    var username: String? = null
    var userpassword: String? = null
    var token: String? = null

    /**
     * rootView is assigned in onCreateView, which the fragment lifecycle runs before this method.
     * Both setFrangment and the synthetic view lookups in setValue rely on it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootView)

        if (arguments != null) {
            userid = arguments?.getString("userid")
            username = arguments?.getString("username")
            userpassword = arguments?.getString("userpassword")
            token = arguments?.getString("token")
        }
        // If any argument is missing or empty, nothing is written here. For example, a LoginScreen
        // built without arguments leaves all four null, so setValue works only with whatever
        // ConfigShare already holds.
        if (userid != null && userid != "" &&
                username != null && username != "" &&
                userpassword != null && userpassword != "" &&
                token != null && token != "") {
            ConfigShare.addShareConfig(ConfigShare.USERNAME, username.toString())
            ConfigShare.addShareConfig(ConfigShare.PASSWORD, userpassword.toString())
            ConfigShare.addShareConfig(ConfigShare.TOKEN, token.toString())

            // Stored without a scheme prefix, only the Base64 of "user:password"
            val base = "$username:$userpassword"
            // NO_WRAP keeps the output on one line with no trailing newline. For example, "a:b"
            // encodes to "YTpi".
            val authHeader = Base64.encodeToString(base.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            ConfigShare.addShareConfig(ConfigShare.AUTHORIZATATION, authHeader)
        }

        setValue()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.ezform_screen_login, container, false)
        return rootView
    }

    private fun setValue() {
        txt_forgotpass.setOnClickListener {
            IntentFragment(ForgotPasswordScreen.newInstance())
        }
        // If both stored username and password are non-empty, login starts immediately, before the
        // listeners below are attached. This includes values written by onViewCreated just before.
        if (ConfigShare.getShareConfig(ConfigShare.USERNAME) != "" && ConfigShare.getShareConfig(ConfigShare.PASSWORD) != "") {
            GetLogin()
        }

        KeyboardUtil.hideKeyboardOnTuchScreen(rootView, activityMain as Activity)

        // The keyboard Done action on the password field repeats the login button's flow. It
        // returns true only for IME_ACTION_DONE, so other editor actions keep their default
        // handling.
        edt_pass.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    if (validLogin(edt_user, edt_pass)) {
                        // The username is trimmed and lower-cased, but the password is only
                        // trimmed. So " Alice " is stored as "alice", while the password keeps its
                        // case.
                        val username = edt_user.text.toString().trim().toLowerCase()
                        val password = edt_pass.text.toString().trim()

                        ConfigShare.addShareConfig(ConfigShare.USERNAME, username)
                        ConfigShare.addShareConfig(ConfigShare.PASSWORD, password)

                        val base = "$username:$password"

                        val authHeader = Base64.encodeToString(base.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
                        ConfigShare.addShareConfig(ConfigShare.AUTHORIZATATION, authHeader)

                        GetLogin()

                    } else {
                        var dialogOkay = DialogOkay()
                        // Shown when validLogin finds either field empty.
                        dialogOkay.dialog_text("\u0e01\u0e23\u0e38\u0e13\u0e32\u0e23\u0e30\u0e1a\u0e38\u0e0a\u0e37\u0e48\u0e2d\u0e1c\u0e39\u0e49\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19\u0e41\u0e25\u0e30\u0e23\u0e2b\u0e31\u0e2a\u0e1c\u0e48\u0e32\u0e19", context)
                    }
                    true
                }
                else -> false
            }
        }
        btn_login.setOnClickListener {
            if (validLogin(edt_user, edt_pass)) {
                val username = edt_user.text.toString().trim().toLowerCase()
                val password = edt_pass.text.toString().trim()

                ConfigShare.addShareConfig(ConfigShare.USERNAME, username)
                ConfigShare.addShareConfig(ConfigShare.PASSWORD, password)

                val base = "$username:$password"

                val authHeader = Base64.encodeToString(base.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
                ConfigShare.addShareConfig(ConfigShare.AUTHORIZATATION, authHeader)

                GetLogin()
            } else {
                var dialogOkay = DialogOkay()
                dialogOkay.dialog_text("\u0e01\u0e23\u0e38\u0e13\u0e32\u0e23\u0e30\u0e1a\u0e38\u0e0a\u0e37\u0e48\u0e2d\u0e1c\u0e39\u0e49\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19\u0e41\u0e25\u0e30\u0e23\u0e2b\u0e31\u0e2a\u0e1c\u0e48\u0e32\u0e19", context)
            }
        }

        // Prefills the username field from the stored value each time the view is set up.
        if (ConfigShare.getShareConfig(ConfigShare.USERNAME) != "")
            edt_user.setText(ConfigShare.getShareConfig(ConfigShare.USERNAME) as String)

    }

    /**
     * Compares the untrimmed text, so whitespace-only input counts as filled here. Trimming
     * happens later, in the callers.
     */
    private fun validLogin(username: EditText, password: EditText): Boolean {
        return (username.text.toString() != "" && password.text.toString() != "")
    }


    private fun showProgressBar() {
        rl_progressBar.visibility = View.VISIBLE
        // FLAG_NOT_TOUCHABLE stops all touch input on the activity window. Every path that ends a
        // request must call goneProgressBar to clear it.
        activityMain.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    private fun goneProgressBar() {
        rl_progressBar.visibility = View.GONE
        activityMain.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Hides the keyboard, sends requestLogin without arguments and passes the subscription to
     * callApi. The credentials prepared in this class are those stored in ConfigShare just before
     * this call.
     */
    private fun GetLogin() {
        showProgressBar()
        KeyboardUtil.hideSoftKeyboard(ActivityUnit.getActivity())
        var dialogOkay = DialogOkay()

        val compSubscription = Service.getInstance()
                .requestLogin()
                .subscribe(
                        { result ->
                            if (result.isSuccessful) {
                                val head = (result.body() as LoginModel).head
                                // On errorcode "0" the progress bar stays visible.
                                // getRegisterToken takes it over and hides it when its own request
                                // finishes.
                                if (head?.errorcode == "0") {

                                    Log.d("Response ", result.body().toString())

                                    ConfigShare.addShareConfig(ConfigShare.CHECK_LOGIN, true)
                                    // A missing userid throws inside this success callback, after
                                    // CHECK_LOGIN has already been set to true.
                                    ConfigShare.addShareConfig(ConfigShare.USER_ID, result.body()!!.body?.userid ?: throw NullPointerException())
                                    getRegisterToken(result.body()!!)

                                } else {
                                    // Codes 5001 and 5002 show the same fixed text. Code 5003 and
                                    // any other code show the server's errordesc, which appears as
                                    // "null" when head or errordesc is null.
                                    if (head?.errorcode == "5001") {
                                        dialogOkay.dialog_text("\u0e0a\u0e37\u0e48\u0e2d\u0e1c\u0e39\u0e49\u0e43\u0e0a\u0e49\u0e2b\u0e23\u0e37\u0e2d\u0e23\u0e2b\u0e31\u0e2a\u0e1c\u0e48\u0e32\u0e19\u0e44\u0e21\u0e48\u0e16\u0e39\u0e01\u0e15\u0e49\u0e2d\u0e07", context)
                                    } else if (head?.errorcode == "5002") {
                                    dialogOkay.dialog_text("\u0e0a\u0e37\u0e48\u0e2d\u0e1c\u0e39\u0e49\u0e43\u0e0a\u0e49\u0e2b\u0e23\u0e37\u0e2d\u0e23\u0e2b\u0e31\u0e2a\u0e1c\u0e48\u0e32\u0e19\u0e44\u0e21\u0e48\u0e16\u0e39\u0e01\u0e15\u0e49\u0e2d\u0e07", context)
                                    }
                                    else if (head?.errorcode == "5003") {
                                        dialogOkay.dialog_text(head?.errordesc.toString(), context)
                                    }
                                    else {
                                        dialogOkay.dialog_text(head?.errordesc.toString(), context)
                                    }
                                    goneProgressBar()
                                }
                            } else {
                                goneProgressBar()
                                val errorBody = result.errorBody()?.string()
                                Log.d("Response errorBody", errorBody)
                                // A body of {"errorMSG":"x"} shows "x". A JSON body without that
                                // key, such as {"a":1}, shows the whole body text. A body that is
                                // not JSON makes JSONObject throw, and the catch shows the body
                                // unchanged.
                                val errormsg = try {
                                    val mainObject = JSONObject(errorBody)
                                    mainObject.optString("errorMSG", errorBody.toString())
                                } catch (e: Exception) {
                                    errorBody.toString()
                                }
                                dialogOkay.dialog_text(errormsg, context)
                            }
                        },
                        { error ->
                            goneProgressBar()
                            // A failure in the error callback, with no HTTP response, gets a
                            // two-line dialog with fixed text instead of server text.
                            dialogOkay.dialog_text_2line(
                                    "\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19",
                                    "\u0e01\u0e32\u0e23\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e02\u0e31\u0e14\u0e02\u0e49\u0e2d\u0e07 \u0e42\u0e1b\u0e23\u0e14\u0e14\u0e33\u0e40\u0e19\u0e34\u0e19\u0e01\u0e32\u0e23\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07"
                            )
                            Log.d(TAG + " Respond error", error.toString())
                        }
                )
        callApi(compSubscription)
    }

    /**
     * Second step after a successful login. It sends the compid from the login body together with
     * the device's ANDROID_ID read from Settings.Secure.
     */
    private fun getRegisterToken(result: LoginModel) {
        showProgressBar()
        // The cast throws if the login body or its compid is null.
        val compid = result.body?.compid as String
        val secretkey = ActivityUnit().getActivityMain().contentResolver.let {
            Settings.Secure.getString(it, Settings.Secure.ANDROID_ID)
        }
        Log.d("androidId ", secretkey)

        var dialogOkay = DialogOkay()
        val compSubscription = Service.getInstance()
                .requestRegisterToken(compid, secretkey)
                .subscribe(
                        { result ->
                            if (result.isSuccessful) {
                                val body = result.body()?.string()
                                Log.d("result ", body)
                                // The parsed model is only logged. Moving to MainScreen depends on
                                // HTTP success alone, not on the model's contents.
                                val head = Gson().fromJson(body, RegisterTokenModel::class.java)
                                Log.d("head ", head.toString())

                                // ReplaceFragment runs before goneProgressBar, so the window's
                                // touch block is cleared only after the switch is requested.
                                ReplaceFragment(MainScreen())
                                goneProgressBar()

                            } else {
                                goneProgressBar()
                                val errormsg = result.errorBody()?.string()
                                Log.d("Response errorBody", "ENTER")
                                Log.d("Response errorBody", errormsg)
                                dialogOkay.dialog_text(errormsg.toString(), context)

                            }
                        },
                        { error ->
                            Log.d("eeeeeee", "ENTER")
                            goneProgressBar()
                            dialogOkay.dialog_text_2line(
                                    "\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19",
                                    "\u0e01\u0e32\u0e23\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e02\u0e31\u0e14\u0e02\u0e49\u0e2d\u0e07 \u0e42\u0e1b\u0e23\u0e14\u0e14\u0e33\u0e40\u0e19\u0e34\u0e19\u0e01\u0e32\u0e23\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07"
                            )
                            Log.d(TAG + " Respond error", error.toString())
                        }
                )
        callApi(compSubscription)
    }

    companion object {
        /**
         * Used as the fragment tag in setFrangment and as a prefix for the error log lines.
         */
        val TAG: String = LoginScreen::class.java.simpleName

        /**
         * Builds the screen with the four values that onViewCreated stores, provided all of them
         * are non-empty.
         */
        fun newInstance(
                userid: String, username: String, userpassword: String, token: String
        ): LoginScreen {
            val fragment = LoginScreen()
            val bundle = Bundle()
            bundle.putString("userid", userid)
            bundle.putString("username", username)
            bundle.putString("userpassword", userpassword)
            bundle.putString("token", token)
            fragment.arguments = bundle
            return fragment
        }
    }


}
