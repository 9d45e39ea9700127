/*
 * Handles the server's answer to a leave-request submission for LeaveRequestScreenV2. It first
 * restores the progress layout to its content. For a successful HTTP response, it reads the "head"
 * object into the screen's error fields and the "body" object into resdescription and rescode. A
 * rescode of "200" calls hindView and opens a confirmation dialog whose OK button refreshes the
 * leave-balance screen and navigates back; any other outcome in a successful response shows the
 * failure dialog. The confirmation dialog is held in the shared dialogValidate property from the
 * ezleave extension package.
 */
package fwg.mdc.btc.ezprompt.screen.ezleaveV2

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
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveBalanceManager.LeaveBalanceManagerScreenV2
import io.reactivex.functions.Consumer
import org.json.JSONObject
import retrofit2.Response

/**
 * Results are written into the screen's fields and dialogs use its context; the screen must still
 * have a view, since every path calls requireView.
 */
internal class LoadSubmitabsenceConsumerV2(private val screen : LeaveRequestScreenV2) : Consumer<Response<JsonObject>> {
    override fun accept(response: Response<JsonObject>) {
        // showContent swaps the loading indicator back to the main content before any dialog
        // appears.
        if (screen.requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
            screen.requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
        }

        Log.e("result getSubmitabsence ", "$response")
        if (response.isSuccessful) {
            Log.e("result loadSubmitabsence isSuccessful ", "${response.body()}")
            if (screen.requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
                screen.requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
            }

            // Gson's JsonObject is turned into JSON text and re-parsed with org.json; getString on
            // "head" returns the nested object's text, which is parsed again on the next line. A
            // missing head throws JSONException.
            val jsonObject = JSONObject("${response.body()}")
            val jsonObjectcontent = jsonObject.getString("head")
            val jsonObjectHead = JSONObject(jsonObjectcontent)
            // optString does not throw on a missing key, unlike the getString calls above and
            // below.
            val model: String = jsonObjectHead.optString("model")
            val method: String = jsonObjectHead.optString("method")
            screen.errorflag = jsonObjectHead.optString("errorflag")
            screen.errordesc = jsonObjectHead.optString("errordesc")
            screen.errorcode = jsonObjectHead.optString("errorcode")

            val iOSDialogBuilder = iOSDialogBuilder(screen.context)

            // An empty body object renders as the text "{}", which is how this check tells it
            // apart from one carrying a result; for example,
            // {"rescode":"200","resdescription":"Saved"} passes and leads to the success dialog.
            if (jsonObject.getString("body") != "{}") {
                val Bodycontent = jsonObject.getString("body")
                Log.e("result loadSubmitabsence bodyObject ", "" + Bodycontent)
                val dataObject = JSONObject(Bodycontent)
                // Both keys are required here; getString throws if either is missing.
                screen.resdescription = dataObject.getString("resdescription")
                screen.rescode = dataObject.getString("rescode")

                Log.e("rescode dataBodyObject", screen.resdescription)
                // The code is compared as text; org.json's getString also returns "200" if the
                // body holds the number 200.
                if (screen.rescode.equals("200")) {
                    screen.hindView()

                    // The dialog is stored in the shared dialogValidate property, replacing any
                    // instance held there before, so the OK handler below dismisses this one.
                    dialogValidate = Dialog(screen.context!!, R.style.AlertDialogCustom)
                    dialogValidate!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialogValidate!!.getWindow()!!.setBackgroundDrawable(
                        ColorDrawable(
                            Color.TRANSPARENT
                        )
                    )

                    dialogValidate!!.setContentView(R.layout.dialog_validate_login)
                    dialogValidate!!.setCanceledOnTouchOutside(true)

                    // The layout must contain btnOk and tvDialogLogin, because both are used
                    // without null checks.
                    val btnok = dialogValidate!!.findViewById<View>(R.id.btnOk)
                    val tv_Dialog = dialogValidate!!.findViewById<TextView>(R.id.tvDialogLogin)
                    val tv_Dialog_title = dialogValidate!!.findViewById<TextView>(R.id.tv_dialog_title)
                    tv_Dialog.text = screen.resdescription

                    btnok.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            dialogValidate!!.dismiss()
                            // The refresh and the return navigation are passed together as one
                            // Runnable to UpdateUI; the refresh is skipped when no
                            // LeaveBalanceManagerScreenV2 updatable is registered.
                            screen.UpdateUI(Runnable{
                                LeaveBalanceManagerScreenV2.updatableLeaveBalanceManagerScreenV2?.update()
                                screen.goback(false)
                            })
                        }
                    })

                    dialogValidate!!.show()
                } else {
                    // Any code other than "200" shows the server's description in the failure
                    // dialog, with an empty second argument.
                    dialogValidateFail(screen.context!!, "", screen.resdescription!!)

                    if (screen.requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
                        screen.requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
                    }
                    screen.hindView()
                }
            } else {
                // With an empty body, resdescription keeps whatever value the screen already held,
                // and that value is shown.
                dialogValidateFail(screen.context!!, "", screen.resdescription!!)
            }
        } else {
            // A status outside 200 to 299 only restores the content view; no dialog is shown and
            // the screen's result fields stay as they were.
            if (screen.requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
                screen.requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
            }
        }
    }

}
