/*
 * Shows a change-password form for the signed-in user, checks the three password fields locally,
 * and sends a change request through Service.callretrofit. The arguments built by newInstance
 * supply the Login whose userid is used for both the change and the later logout. A successful
 * change clears the fields and shows a dialog whose OK button triggers logoutPost. When the logout
 * is accepted, logoutPost wipes ShareData and Stash and replaces this screen with LoginScreen.
 * Every outcome, local or remote, is reported through dialogValidate, and both network calls run
 * on the io scheduler with results delivered on the main thread.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit
import com.fxn.stash.Stash

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.model.ezprompt.head.Head
import fwg.mdc.btc.ezprompt.model.ezprompt.login.Login
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.sharedVariable.ShareData
import fwg.mdc.btc.ezprompt.util.MessageProperties

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.screen_change_pass.*

import retrofit2.Response

class ChangePassScreen : ScreenUnit() {

    /**
     * Tag for every log line and the name passed to setFrangment.
     */
    val TAG = "ResetPassScreen"
    /**
     * Inflated in onCreateView; onViewCreated and initInstance read it, so they rely on
     * onCreateView having run first.
     */
    private lateinit var rootview : View

    private var pass : String? = null
    /**
     * Filled from the "login" argument in onViewCreated; reading it before that, or when no
     * arguments were set, throws because it is lateinit.
     */
    private lateinit var login : Login
    private var user : String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG,rootview)
        // These keys must match those written by newInstance; the cast throws if "login" is
        // absent, because getParcelable then yields null.
        arguments?.let {
            pass = it.getString(MessageProperties.pass)
            login = it.getParcelable<Login>("login") as Login
        }
        initInstance(rootview)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootview = inflater.inflate(R.layout.screen_change_pass,container,false)
        arguments?.let {
            pass = it.getString(MessageProperties.pass)
        }
        return rootview
    }

    private fun initInstance(rootview: View?) {
        // activityMain comes from ScreenUnit and is cast to Activity so it can be handed to
        // KeyboardUtil together with the root view.
        val act = activityMain as Activity
        val tuchMain = rootview!!
        KeyboardUtil.hideKeyboardOnTuchScreen(tuchMain, act)

        setChangePassScreen()
    }

    private fun setChangePassScreen() {
        //EditText
        edtNewPassConfirm.setOnEditorActionListener { t, actionCode, event ->
            if (actionCode == EditorInfo.IME_ACTION_DONE) {
                btnChangePass.callOnClick()
            }
            false
        }

        btnChangePass.setOnClickListener {
            // Each value is trimmed of leading and trailing characters at or below a space. A null
            // body or userid becomes the text "null" here, so the userid passed on is never empty.
            val changeUsername = login.body?.userid.toString().trim { it <= ' ' }
            val changeOldPassword = edtOldPass.text.toString().trim { it <= ' ' }
            val changeNewPassword = edtNewPass.text.toString().trim { it <= ' ' }
            val changeNewPasswordConfirm = edtNewPassConfirm.text.toString().trim { it <= ' ' }

            validate(
                changeUsername,
                changeOldPassword,
                changeNewPassword,
                changeNewPasswordConfirm
            )
        }
        // Cancel calls goback with false and sends nothing.
        btnCancel.setOnClickListener { goback(false) }
    }

    private fun validate(
        userid: String,
        oldpassword: String,
        newpassword: String,
        newpasswordconfirm: String
    ) {
        // Branches are checked top to bottom: all three password fields empty, then only the old
        // password filled, then all filled with differing new and confirm values. Any other
        // combination, for example old "a", new "b" and an empty confirm, reaches
        // setChangePassword, and the server decides.
        when {
            userid.isNotEmpty() && oldpassword.isEmpty() && newpassword.isEmpty() && newpasswordconfirm.isEmpty() ->  {
                val textValidate = resources.getString(R.string.dialog_invalid_forgotPass)
                dialogValidate(textValidate, false)
            }
            userid.isNotEmpty() && oldpassword.isNotEmpty() && newpassword.isEmpty() && newpasswordconfirm.isEmpty() -> {
                val textValidate = resources.getString(R.string.dialog_invalid_forgotPass_empty_newpass)
                dialogValidate(textValidate, false)
            }
            userid.isNotEmpty() && oldpassword.isNotEmpty() && newpassword.isNotEmpty() && newpasswordconfirm.isNotEmpty() && newpassword != newpasswordconfirm -> {
                val textValidate = resources.getString(R.string.dialog_invalid_forgotPass_not_equals)
                dialogValidate(textValidate, false)
            }
            else -> setChangePassword(userid, oldpassword, newpassword, newpasswordconfirm)
        }
    }

    private fun setChangePassword(
        userid: String,
        oldpassword: String,
        newpassword: String,
        newpasswordconfirm: String
    ) {
        // The request is built inside a Runnable handed to UpdateUI. subscribeOn io keeps the call
        // off the main thread, and observeOn mainThread lets the callbacks touch views and show
        // dialogs.
        UpdateUI(Runnable {

            Service.callretrofit
                .getChangePassword(
                    userid,
                    oldpassword,
                    newpassword,
                    newpasswordconfirm
                )
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response: Response<Head> ->
                        when {
                            // A non-2xx response is logged and its status message is shown in a dialog.
                            response.isSuccessful -> {
                                // A reply counts as an error when errorflag is not "N" and
                                // errorcode is not "0". Flag "Y" with code "E1" shows errordesc,
                                // while flag "N" or code "0" falls through to success. A missing
                                // body also lands here, since both null fields differ from those
                                // strings.
                                if (response.body()?.head?.errorflag != "N" && response.body()?.head?.errorcode != "0") {
                                    if (response.body()?.head?.errorflag != "Y" && response.body()?.head?.errorcode == "0") {
                                        Log.d(
                                            TAG,
                                            "getForgotPasswordRequest fail:: $response\n body \t${response.body()}\n message \t${response.message()}"
                                        )
                                        return@subscribe
                                    }

                                    val text = response.body()?.head?.errordesc.toString()
                                    dialogValidate(text, false)

                                    Log.d(
                                        TAG,
                                        "errorcode ${response.body()?.head?.errorcode.toString()} :: ${response.body()?.head?.errordesc.toString()}"
                                    )
                                    return@subscribe
                                }

                                // Fields are cleared before the success dialog, whose true flag
                                // makes its OK button log the user out.
                                edtOldPass.setText("")
                                edtNewPass.setText("")
                                edtNewPassConfirm.setText("")

                                val textValidate = resources.getString(R.string.dialog_invalid_change_success)
                                dialogValidate(textValidate, true)

                                Log.d(
                                    TAG,
                                    "getForgotPasswordRequest Success:: $response\n body \t${response.body()}\n message \t${response.message()}"
                                )
                            }
                            else -> {
                                Log.e(
                                    TAG,
                                    response.errorBody()?.string()
                                )
                                dialogValidate(response.message(), false)
                            }
                        }
                    }, { err -> //Catch error
                        Log.d(TAG, err.message ?: err.toString())
                        // Transport failures such as a lost connection show the throwable's
                        // message, which becomes the text "null" when it has none.
                        dialogValidate(err.message.toString(), false)
                    })
        })
    }

    /**
     * Builds a new one-button dialog on each call. Only the OK button acts on statusLogout;
     * touching outside dismisses the dialog without logging out, because cancel on outside touch
     * is enabled and no cancel listener is set.
     */
    internal fun dialogValidate(textValidate: String, statusLogout: Boolean) {
        val dialog = Dialog(context, R.style.AlertDialogCustom)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_validate_login)
        dialog.setCanceledOnTouchOutside(true)

        val btnOk = dialog.findViewById(R.id.btnOk) as View

        val tvDialogLogin = dialog.findViewById(R.id.tvDialogLogin) as TextView
        tvDialogLogin.setText(textValidate)

        btnOk.setOnClickListener {
            dialog.dismiss()
            when(statusLogout) {
                true -> {
                    // ShareData.androidID and token are forced non-null, so pressing OK throws if
                    // either was never set.
                    logoutPost(
                            login.body?.userid.toString(),
                            ShareData.androidID!!,
                            ShareData.token!!
                    )
                }
                false -> {}
            }
        }
        dialog.show()
    }

    /**
     * Sends the logout for the given user and device. Only when the server accepts it does this
     * clear local session data and navigate to LoginScreen.
     */
    private fun logoutPost(userID : String, deviceID : String, token : String) {
        UpdateUI(Runnable {

            Service.callretrofit.postLogout(userID, deviceID, token)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { response: Response<Head> ->
                                Log.d(TAG, "postLogout :: $response")
                                when {
                                    response.isSuccessful -> {
                                        // This uses the same acceptance rule as the change
                                        // request: a flag other than "N" together with a code
                                        // other than "0" is only logged, nothing is cleared, and
                                        // the user stays on this screen.
                                        if (response.body()?.head?.errorflag != "N" && response.body()?.head?.errorcode != "0") {
                                            if (response.body()?.head?.errorflag != "Y" && response.body()?.head?.errorcode == "0") {
                                                Log.d(
                                                        TAG,
                                                        "postLogout fail:: $response\n body \t${response.body()}\n message \t${response.message()}"
                                                )
                                                return@subscribe
                                            }

                                            Log.d(
                                                    TAG,
                                                    "errorcode ${response.body()?.head?.errorcode.toString()} :: ${response.body()?.head?.errordesc.toString()}"
                                            )
                                            return@subscribe
                                        }

                                        Log.d(TAG, "navLogout clicked")
                                        // Session state in ShareData is reset first, then every
                                        // Stash entry along with the token, user id and site keys.
                                        ShareData.setUsernamePassword("","")
                                        ShareData.isLogin = false
                                        ShareData.clearUser(context)

                                        Stash.clearAll();
                                        Stash.clear("TOKENKEY")
                                        Stash.clear("USER_ID_SharedPreferences")
                                        Stash.clear("SITE_SharedPreferences")

                                        // ReplaceFragment swaps this screen for a fresh
                                        // LoginScreen.
                                        val LS = LoginScreen()
                                        ReplaceFragment(LS)

                                        Log.d(
                                                TAG,
                                                "postLogout Success:: $response\n body \t${response.body()}\n message \t${response.message()}"
                                        )
                                    }
                                    else -> Log.e(
                                            TAG,
                                            response.errorBody()?.string()
                                    )
                                }
                            }, { err -> //Catch error
                        Log.d(TAG, err.message ?: err.toString())
                        // A failed logout shows the error with statusLogout true, so pressing OK
                        // sends the logout again; touching outside the dialog ends these repeats.
                        dialogValidate(err.message.toString(), true)
                    })
        })
    }

    companion object {

        /**
         * obid is stored under MessageProperties.pass and login under "login", the keys that
         * onViewCreated reads back; Login must be Parcelable for putParcelable.
         */
        fun newInstance(obid : String?, login : Login) : ChangePassScreen {
            val fragment = ChangePassScreen()
            val bundle = Bundle().apply {
                putString(MessageProperties.pass,obid)
                putParcelable("login",login)
            }
            fragment.arguments = bundle
            return fragment
        }

    }
}
