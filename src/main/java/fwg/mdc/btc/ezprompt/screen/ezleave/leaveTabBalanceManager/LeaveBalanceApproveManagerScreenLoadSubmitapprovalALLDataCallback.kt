/*
 * Handles the reply to a submit-all approval request, whose body is a JSON array holding one
 * result per item. Each element's rescode overwrites owner.rescode in turn, so the last element
 * decides the outcome. If it is "200", the list reloads for userid and btn_submit is hidden;
 * otherwise a dialog shows the last resdescription, and confirming it performs that same reload
 * and hide. A non-2xx reply shows owner.resdescription with a button that only dismisses.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager

import android.util.Log
import android.view.View
import com.gdacciaro.iOSDialog.iOSDialogBuilder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.marozzi.roundbutton.RoundButton
import com.vlonjatg.progressactivity.ProgressRelativeLayout
import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.extension.getRequestMessage
import io.reactivex.functions.Consumer
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

/**
 * userid is the id passed to both reload paths and must be non-null when either runs.
 */
internal class LeaveBalanceApproveManagerScreenLoadSubmitapprovalALLDataCallback(
    val owner: LeaveBalanceApproveManagerScreen,
    val userid: String?
) : Consumer<Response<JsonObject>> {


    override fun accept(response: Response<JsonObject>) {


        // The progress view is reset before the status check, so every reply, successful or not,
        // leaves the content visible.
        if (owner.requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
            owner.requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
        }

        Log.e("result loadSubmitapprovalALLData result", response.body().toString())
        if (response.isSuccessful) {
            val gson = Gson()

            // The body is parsed again from its string form. getString throws JSONException if
            // head or body is missing.
            val jsonObj = JSONObject(response.body().toString())
            val jsonHead = jsonObj.getString("head")
            val jsonBody = jsonObj.getString("body")

            Log.wtf(owner.tag, jsonBody)

            val headObj = JSONObject(jsonHead)
            headObj.optString("model")
            headObj.optString("method")
            owner.errorflag = headObj.optString("errorflag")
            owner.errordesc = headObj.optString("errordesc")
            owner.errorcode = headObj.optString("errorcode")

            Log.e("body", jsonBody)

            if (jsonObj.getString("body") != null) {
                // JSONArray throws JSONException if the body text is not an array.
                val bodyArr = JSONArray(jsonBody)

                var resdescription: String? = null
                // Each pass overwrites resdescription and owner.rescode. With rescodes "200" then
                // "500", owner.rescode ends as "500" and the dialog shows the second element's
                // resdescription. With an empty array, owner.rescode keeps whatever value it had
                // before this reply.
                for (i in 0 until bodyArr.length()) {
                    resdescription = bodyArr.getJSONObject(i).getString("resdescription")
                    Log.e("resdescription", resdescription)

                    val absenceid = bodyArr.getJSONObject(i).getString("absenceid")
                    val userid = bodyArr.getJSONObject(i).getString("userid")
                    val approvalflag = bodyArr.getJSONObject(i).getString("approvalflag")
                    owner.rescode = bodyArr.getJSONObject(i).getString("rescode")
                    val approveid = bodyArr.getJSONObject(i).getString("approveid")

                }


                if (owner.rescode.equals("200")) {
                    owner.leaveApproveManagerAdapter!!.notifyDataSetChanged()
                    owner.listteamItem.clear()
                    owner.loadApprovallistData(userid!!)

                    // btn_submit is hidden after the reload is requested, the same step the dialog
                    // listener performs on the other path.
                    owner.requireView().findViewById<RoundButton>(R.id.btn_submit).visibility =
                        View.GONE
                } else {

                    // This dialog is given a subtitle but no title.
                    val builder = iOSDialogBuilder(owner.context)
                    Log.e("resdescription", resdescription.orEmpty())

                    builder.setSubtitle(getRequestMessage(owner.context!!, resdescription.orEmpty()))
                    builder.setBoldPositiveLabel(true)
                    builder.setCancelable(false)
                    builder.setPositiveListener(
                        owner.resources.getString(R.string.btn_ok),
                        LeaveBalanceApproveManagerScreenLoadSubmitapprovalALLDataDialogReload(this)
                    )
                    builder.build().show()
                }


            }

        } else {

            // owner.resdescription is a field of the screen and is not read from this reply, so
            // the dialog shows whatever value was stored there last.
            val builder = iOSDialogBuilder(owner.context)

            builder.setTitle(owner.resources.getString(R.string.dialog_leave_request_already))
            builder.setSubtitle(owner.resdescription)
            builder.setBoldPositiveLabel(true)
            builder.setCancelable(false)
            builder.setPositiveListener(
                owner.resources.getString(R.string.btn_newpass),
                LeaveBalanceApproveManagerScreenLoadSubmitapprovalALLDataDialogDismiss()
            )
            builder.build().show()


        }
    }

}
