/*
 * A password-reset screen: it checks an email address typed by the user and asks the server to
 * send a reset. onCreateView inflates the layout and onViewCreated wires the buttons. The reset
 * button trims the input, checks it against emailRegex and then calls the forgot-password service
 * through RxJava. Each outcome is shown in a custom dialog, and the success dialog closes the
 * screen when dismissed. The request's Disposable is kept in a field so that a new request or the
 * destruction of the view cancels the pending one.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.cyrozo.ScreenUnit

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.model.ezprompt.head.Head
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.util.MessageProperties

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.regex.Pattern

import retrofit2.Response

class ResetPassScreen : ScreenUnit() {
    private lateinit var rootview: View
    val TAG = "ResetPassScreen"

    private var pass: String? = ""
    /**
     * Holds the pending reset request, so that repeated taps cancel the earlier call and no
     * callback reaches a destroyed view.
     */
    private var forgotPasswordDisposable: Disposable? = null
    private val emailRegex: Pattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        if (arguments != null) {
            pass = arguments?.getString(MessageProperties.pass)
        }
        // The click handlers look up views through view!!, which works here because onViewCreated
        // runs only after onCreateView has returned rootview.
        initInstance(rootview)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootview = inflater.inflate(R.layout.screen_reset, container, false)

        if (arguments != null) {
            pass = arguments?.getString(MessageProperties.pass)
        }
        return rootview
    }

    override fun onDestroyView() {
        // Disposing before super means a late response cannot call view!! or show a dialog once
        // the view is gone.
        forgotPasswordDisposable?.dispose()
        forgotPasswordDisposable = null
        super.onDestroyView()
    }

    private fun initInstance(rootView: View?) {
        setResetPassScreen()
    }

    private fun setResetPassScreen() {
        view!!.findViewById<Button>(R.id.btn_resetnewpass).setOnClickListener {
            val editext: EditText = view!!.findViewById<EditText>(R.id.edtResetPass)
            val email: String = editext.text.toString().trim { it <= ' ' }
            validate(email)
        }
        view!!.findViewById<Button>(R.id.btnCancel).setOnClickListener {
            goback(false)
        }
    }

    private fun validate(email: String) {
        // Empty and malformed input get the same invalid-mail dialog, and only input that matches
        // the regex reaches the network call.
        if (email.length == 0) {
            dialogValidate(resources.getString(R.string.dialog_invalid_mail), false)
        } else if (isEmail(email)) {
            setForgotPassword(email)
        } else {
            dialogValidate(resources.getString(R.string.dialog_invalid_mail), false)
        }
    }

    private fun setForgotPassword(email: String) {
        UpdateUI(Runnable {
            forgotPasswordDisposable?.dispose()
            // The call runs on the IO scheduler and its results arrive on the main thread, because
            // both callbacks touch views and build dialogs.
            forgotPasswordDisposable = Service.callretrofit.getForgotPassword(email)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it: Response<Head> ->
                    Log.d(TAG, "getForgotPasswordRequest :: $it")
                    when {
                        it.isSuccessful -> {
                            when {
                                // Either test is enough, and this branch is checked first. So a
                                // head with errorflag "Y" but errorcode "0" still counts as
                                // success: it clears the field, and OK on the dialog leaves the
                                // screen.
                                it.body()?.head?.errorflag == "N" || it.body()?.head?.errorcode == "0" -> {
                                    view!!.findViewById<EditText>(R.id.edtResetPass).setText("")
                                    dialogValidate(resources.getString(R.string.dialog_invalid_reset_success), true)
                                    Log.d(TAG, "getForgotPasswordRequest Success:: $it\n body \t${it.body()}\n message \t${it.message()}")
                                }
                                it.body()?.head?.errorflag == "Y" || it.body()?.head?.errorcode != "0" -> {
                                    // Shows the server's errordesc and keeps the screen open. A
                                    // missing body or head turns into the text "null".
                                    dialogValidate(it.body()?.head?.errordesc.toString(), false)
                                    Log.d(TAG, "errorcode " + it.body()?.head?.errorcode.toString() + " :: " + it.body()?.head?.errordesc.toString())
                                }
                                else -> {
                                    Log.d(TAG, "getForgotPasswordRequest fail:: " + it.toString() + "\n body \t" + it.body() + "\n message \t" + it.message())
                                }
                            }
                        }
                        else -> {
                            // A non-2xx HTTP status is only logged, and the user sees no dialog.
                            Log.e(TAG, it.errorBody()?.string())
                        }
                    }
                }, { e ->
                    Log.e(TAG, e.message ?: e.toString())
                    // Transport failures, such as no connection, show the exception message and
                    // leave the screen open for a retry.
                    dialogValidate(e.localizedMessage ?: e.toString(), false)
                })
        })
    }

    /**
     * back decides whether OK also closes the screen. A tap outside the dialog dismisses it
     * without going back, even on success.
     */
    fun dialogValidate(textValidate: String, back: Boolean) {
        val dialog = Dialog(context, R.style.AlertDialogCustom)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
        dialog.window!!.setBackgroundDrawable(colorDrawable)
        dialog.setContentView(R.layout.dialog_validate_login)
        dialog.setCanceledOnTouchOutside(true)
        val btnOk = dialog.findViewById<View>(R.id.btnOk)
        var dialoglogin: TextView = dialog.findViewById<TextView>(R.id.tvDialogLogin)
        dialoglogin.setText(textValidate)

        btnOk.setOnClickListener {
            dialog.dismiss()
            if (back) {
                goback(false)
            }
        }

        dialog.show()
    }

    fun isEmail(email: String): Boolean {
        return emailRegex.matcher(email).matches()
    }

    companion object {

        /**
         * The value is stored under MessageProperties.pass, which both lifecycle methods read back
         * into pass.
         */
        fun newInstance(obid: String?): ResetPassScreen {
            val fragment = ResetPassScreen()
            val args = Bundle()
            args.putString(MessageProperties.pass, obid)
            fragment.arguments = args
            return fragment
        }
    }
}
