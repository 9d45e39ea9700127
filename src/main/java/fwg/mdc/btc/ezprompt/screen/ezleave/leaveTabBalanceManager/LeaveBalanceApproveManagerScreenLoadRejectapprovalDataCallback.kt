/*
 * Handles the HTTP reply to a reject or approval submission, either for one item alone or as one
 * of several replies in a batch. A 2xx reply copies the head's error fields onto owner and shows a
 * result dialog whose confirmation reloads the list through owner.loadApprovallistData(approver).
 * Batch replies share owner.checkList as a counter compared with
 * owner.listteamItemDataConvet.size. This class only ever increments the counter, so the final
 * dialog depends on it starting from the right value for each batch.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager

import android.util.Log
import com.gdacciaro.iOSDialog.iOSDialogBuilder
import com.gdacciaro.iOSDialog.iOSDialogClickListener
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.vlonjatg.progressactivity.ProgressRelativeLayout
import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.extension.getRequestMessage
import io.reactivex.functions.Consumer
import org.json.JSONObject
import retrofit2.Response

/**
 * isBatch chooses between one dialog per reply and one dialog for the whole batch. approver is
 * handed to the reload listeners and must be non-null when they run.
 */
internal class LeaveBalanceApproveManagerScreenLoadRejectapprovalDataCallback(
    val owner: LeaveBalanceApproveManagerScreen,
    private val isBatch: Boolean,
    val approver: String?
) : Consumer<Response<JsonObject>> {


    /**
     * A non-2xx reply is logged, clears the progress view and shows a failure dialog. In batch mode
     * it also counts toward checkList, and the reply that reaches the total reloads the list.
     */
    override fun accept(response: Response<JsonObject>) {
        // Any 2xx status takes this branch, so a body reporting a failed rescode still lands here
        // and gets its title from rescode.
        if (response.isSuccessful) {

            if (owner.requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
                owner.requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
            }
            val gson = Gson()

            // The body is parsed again from its string form. A missing head key makes getString
            // throw JSONException; a missing or null body shows errordesc below.
            val jsonObj = JSONObject(response.body().toString())
            val jsonHead = jsonObj.getString("head")
            val headObj = JSONObject(jsonHead)
            headObj.optString("model")
            headObj.optString("method")
            // These fields are written before any dialog is built, so owner.errordesc is ready for
            // the failure dialog in the no-body branch.
            owner.errorflag = headObj.optString("errorflag")
            owner.errordesc = headObj.optString("errordesc")
            owner.errorcode = headObj.optString("errorcode")

            val builder = iOSDialogBuilder(owner.context)
            if (!jsonObj.isNull("body")) {
                val jsonBody = jsonObj.getString("body")
                val bodyObj = JSONObject(jsonBody)
                // getString throws JSONException if rescode or resdescription is missing from the
                // body.
                val rescode = bodyObj.getString("rescode")
                val resdescription = bodyObj.getString("resdescription")
                if (!isBatch) {
                    // Only the exact string "200" gives the success title. For example, rescode
                    // "201" gives the failure title but still offers the same reload button.
                    builder.setTitle(if (rescode == "200") "สำเร็จ" else "ไม่สำเร็จ")
                    builder.setSubtitle(getRequestMessage(owner.context!!, resdescription!!))

                    builder.setBoldPositiveLabel(true)
                    builder.setCancelable(false)
                    builder.setPositiveListener("ยืนยัน",
                        LeaveBalanceApproveManagerScreenLoadRejectapprovalDataDialogReload(this)
                    )
                    builder.build().show()
                } else {
                    // In batch mode the dialog is shown only once every selected item has been handled
                    owner.checkList++
                    Log.e("checkList", owner.checkList.toString())
                    // Example with three items: the first two replies raise checkList to 1 and 2
                    // and show nothing; the third raises it to 3, 3 <= 3 holds, and only that
                    // reply's rescode and resdescription appear. Because the test is <= rather
                    // than ==, any reply after the total would also show a dialog.
                    if (owner.listteamItemDataConvet.size <= owner.checkList) {
                        builder.setTitle(if (rescode == "200") "สำเร็จ" else "ไม่สำเร็จ")
                        builder.setSubtitle(getRequestMessage(owner.context!!, resdescription!!))
                        builder.setBoldPositiveLabel(true)
                        builder.setCancelable(false)
                        builder.setPositiveListener("ยืนยัน",
                            LeaveBalanceApproveManagerScreenLoadRejectapprovalDataBatchDialogReload(this)
                        )
                        builder.build().show()
                    }
                }


            } else {
                if (owner.requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
                    owner.requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
                }
                // This dialog only dismisses. No reload is requested, so the list keeps its
                // current rows.
                showFailure(owner.errordesc, LeaveBalanceApproveManagerScreenLoadRejectapprovalDataDialogDismiss())
            }
        } else {

            Log.e("result loadSubmitabsence IOException", response.toString())
            if (owner.requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
                owner.requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
            }
            // Failed replies count toward the batch too. Without this, a batch containing any
            // non-2xx reply would never reach the total and never offer its reload.
            if (isBatch) {
                owner.checkList++
            }
            // Only the reply that completes the batch offers a reload. Earlier failed batch
            // replies and single-mode failures each show a dismiss-only dialog.
            if (isBatch && owner.listteamItemDataConvet.size <= owner.checkList) {
                showFailure(response.message(),
                    LeaveBalanceApproveManagerScreenLoadRejectapprovalDataBatchDialogReload(this)
                )
            } else {
                showFailure(response.message(),
                    LeaveBalanceApproveManagerScreenLoadRejectapprovalDataDialogDismiss()
                )
            }
        }

    }

    /** The failure dialog with the given subtitle; confirming it runs onConfirm. */
    private fun showFailure(subtitle: String?, onConfirm: iOSDialogClickListener) {
        // setCancelable(false) means the dialog stays up until the user presses the positive
        // button. Both listeners passed in here dismiss it.
        val failBuilder = iOSDialogBuilder(owner.context)
        failBuilder.setTitle("ไม่สำเร็จ")
        failBuilder.setSubtitle(subtitle)
        failBuilder.setBoldPositiveLabel(true)
        failBuilder.setCancelable(false)
        failBuilder.setPositiveListener("ยืนยัน", onConfirm)
        failBuilder.build().show()
    }
}
