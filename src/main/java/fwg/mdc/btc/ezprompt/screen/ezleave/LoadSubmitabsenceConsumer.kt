/*
 * Handles the HTTP response to a leave submission for a LeaveRequestScreen. It first switches the
 * progress layout back to its content. On success it parses the JSON "head" into the screen's
 * error fields and the "body" into rescode and resdescription. A rescode of "200" then opens a
 * dialog whose OK button closes the screen; any other body opens a failure dialog. Results are
 * written into fields on the screen and into the shared dialogValidate.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.TextView

import com.gdacciaro.iOSDialog.iOSDialogBuilder
import com.google.gson.JsonObject
import com.vlonjatg.progressactivity.ProgressRelativeLayout

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.extension.ezleave.dialogValidate
import fwg.mdc.btc.ezprompt.extension.ezleave.dialogValidateFail

import io.reactivex.functions.Consumer

import org.json.JSONObject

import retrofit2.Response

internal class LoadSubmitabsenceConsumer(val screen: LeaveRequestScreen) : Consumer<Response<JsonObject>> {

    override fun accept(response: Response<JsonObject>) {
        // findViewById returns null when the layout has no progressActivity, so the null check
        // guards that case. view!! still throws if the screen's view is already gone.
        if (screen.view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
            screen.view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
        }

        Log.e("result getSubmitabsence ", response.toString())
        if (response.isSuccessful) {
            Log.e("result loadSubmitabsence isSuccessful ", response.body().toString())
            if (screen.view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
                screen.view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                    .showContent()
            }
            // The Gson body is turned into text and parsed again with org.json. A body without
            // "head" or "body" makes getString throw a JSONException out of accept.
            val dataObject = JSONObject(response.body().toString())
            val dataHeadObject = JSONObject(dataObject.getString("head"))

            dataHeadObject.optString("model")
            dataHeadObject.optString("method")
            screen.errorflag = dataHeadObject.optString("errorflag")
            screen.errordesc = dataHeadObject.optString("errordesc")
            screen.errorcode = dataHeadObject.optString("errorcode")

            val dialog = iOSDialogBuilder(screen.context)
            // The body is compared as text, so only an exact "{}" counts as empty. That case skips
            // the body parsing and shows the failure dialog with whatever resdescription the
            // screen already holds; !! throws if that is still null.
            if (dataObject.getString("body") != "{}") {
                val bodyObject = dataObject.getString("body")
                Log.e("result loadSubmitabsence bodyObject ", bodyObject)
                val dataBodyObject = JSONObject(bodyObject)

                screen.resdescription = dataBodyObject.getString("resdescription")
                screen.rescode = dataBodyObject.getString("rescode")
                Log.e("rescode dataBodyObject", screen.resdescription)

                // rescode comes from the JSON body, not the HTTP status. For example,
                // {"rescode":"200","resdescription":"Saved"} takes this branch and shows "Saved",
                // while "500" goes to the failure dialog.
                if (screen.rescode.equals("200") ) {
                    screen.hindView()
                    // dialogValidate is a shared top-level property, so each success replaces
                    // whatever dialog it held before.
                    dialogValidate = Dialog(screen.context, R.style.AlertDialogCustom)
                    dialogValidate.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialogValidate.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialogValidate.setContentView(R.layout.dialog_validate_login)
                    dialogValidate.setCanceledOnTouchOutside(true)
                    val btnOk = dialogValidate.findViewById<View>(R.id.btnOk)
                    val tvDialogLogin = dialogValidate.findViewById<TextView>(R.id.tvDialogLogin)
                    val tvDialogTitle =
                        dialogValidate.findViewById<TextView>(R.id.tv_dialog_title)
                    tvDialogLogin.setText(screen.resdescription)

                    btnOk.setOnClickListener(object : View.OnClickListener {

                        override fun onClick(v: View) {
                            dialogValidate.dismiss()
                            // OK dismisses the dialog first, then gives screen.goback(false) to
                            // screen.UpdateUI as a Runnable.
                            screen.UpdateUI ( Runnable{
                               screen.goback(false)

                            })

                        }
                    })
                    dialogValidate.show()
                } else {
                    // Shows the server's resdescription through the shared failure dialog helper,
                    // then resets the progress layout and calls hindView, the same call the
                    // success path makes.
                    dialogValidateFail(screen.context!!,"",screen.resdescription!!)
                    if (screen.view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
                        screen.view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                            .showContent()
                    }
                    screen.hindView()

                }

            }else{
                dialogValidateFail(
                    screen.context!!,
                    "",
                    screen.resdescription!!
                )
            }
        } else {
            // A non-2xx HTTP response only restores the content view, with no dialog and no change
            // to the screen's fields.
            if (screen.view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
                screen.view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                    .showContent()
            }
        }
    }

}
