/*
 * Lets the user ask for a new password by email. The cancel button goes back, and the submit
 * button checks that the typed text contains "@" before sending requestForgotPassword through
 * callApi. While the request runs, a progress overlay is shown and the window ignores touches.
 * Every outcome hides the overlay and shows a DialogOkay message: a success body whose errorcode
 * is "0", a success body with another code, an HTTP error body, or a thrown error.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.screen

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import com.cyrozo.ScreenUnit
import com.google.gson.Gson
import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.moduleApp.ezform.connections.Service
import fwg.mdc.btc.ezprompt.moduleApp.ezform.dialog.DialogOkay
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.HeadObject

class ForgotPasswordScreen : ScreenUnit() {
    lateinit var rootView: View

    companion object {
        val TAG = ForgotPasswordScreen::class.java.simpleName
        fun newInstance(): ForgotPasswordScreen {
            return ForgotPasswordScreen()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootView)
        setValue()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.ezform_screen_forgot_password, container, false)
        return rootView
    }

    private fun setValue() {
        requireView().findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            goback(false)
        }

        requireView().findViewById<Button>(R.id.btn_login).setOnClickListener {
            var user = requireView().findViewById<EditText>(R.id.edt_user).text.toString()
            // This is the only check on the text. "name" gets the warning dialog, while "a@b" goes
            // on to the request.
            if (!user.contains("@")) {
                DialogOkay().dialog_text("กรุณาระบุ Email ที่ใช้งานในบริษัท", context)
            } else {
                getForgotPassword(user)
            }
        }
    }

    private fun showProgressBar() {
        requireView().findViewById<RelativeLayout>(R.id.rl_progressBar).visibility = View.VISIBLE
        // FLAG_NOT_TOUCHABLE stops the window from taking touches. Every result path calls
        // goneProgressBar, which clears it; otherwise the screen would stay unresponsive.
        getActivityMain().window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private fun goneProgressBar() {
        requireView().findViewById<RelativeLayout>(R.id.rl_progressBar).visibility = View.GONE
        getActivityMain().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private fun getForgotPassword(email: String) {
        showProgressBar()
        val dialog = DialogOkay()
        // The subscription takes two lambdas: one for an HTTP response, whether successful or not,
        // and one for a thrown error.
        callApi(Service.getInstance().requestForgotPassword(email)
                        .subscribe({ res ->
                            if (res.isSuccessful) {
                                // The raw body text is logged and then parsed by Gson into a
                                // HeadObject.
                                val result = res.body()?.string()
                                Log.d("result ", result)
                                var gson: HeadObject = Gson().fromJson<HeadObject>(
                                        result,
                                        HeadObject::class.java
                                )
                                Log.d("head ", gson.toString())
                                // An errorcode of "0" gets the fixed success message. Any other
                                // code shows the server's errordesc text instead.
                                if (gson.head.errorcode.equals("0")) {
                                    dialog.dialog_text("รหัสผ่านใหม่ได้ถูกส่งไปยัง Email ที่ท่านระบุแล้ว", context)
                                } else {
                                    dialog.dialog_text("${gson.head.errordesc}", context)
                                }
                                goneProgressBar()

                            } else {
                                goneProgressBar()
                                // The error body is shown as it is. If it is null, the template
                                // turns it into the text "null".
                                var message = res.errorBody()?.string()
                                Log.d("Response errorBody", "ENTER")
                                Log.d("Response errorBody", message)
                                dialog.dialog_text("$message", context)
                            }
                        }, { e ->
                            goneProgressBar()
                            // This dialog is given a title line and a message, and no context is
                            // passed.
                            dialog.dialog_text_2line("แจ้งเตือน","การเชื่อมต่อขัดข้อง โปรดดำเนินการอีกครั้ง")
                            Log.d("eeeeeee", "ENTER")
                            Log.d(TAG + " Respond error", e.toString())
                        })
                )

    }
}
