/*
 * Handles the server reply to an approval submit for LeaveBalanceApproveManagerScreen. It ends the
 * screen's progress view, parses the head and body JSON into the screen's error and result fields,
 * and then shows a result dialog. A single submit shows its dialog at once. In batch mode, each
 * reply that has a body, or that failed at HTTP level, raises screen.checkList. The dialog appears
 * only once that count reaches the number of selected items, and confirming it clears the approval
 * list and reloads it for approver.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager

import android.util.Log

import com.gdacciaro.iOSDialog.iOSDialogBuilder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.vlonjatg.progressactivity.ProgressRelativeLayout

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.extension.getRequestMessage

import io.reactivex.functions.Consumer

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Response

/**
 * isBatch chooses between the immediate dialog and the counted batch dialog. approver must be
 * non-null whenever a reload dialog gets confirmed.
 */
class SubmitApprovalResponseConsumer<T>(
    private val screen: LeaveBalanceApproveManagerScreen,
    private val isBatch: Boolean,
    val approver : String?
) : Consumer<Response<JsonObject>> {
    /**
     * Gives holders of this consumer access to the screen it writes to.
     */
    internal val owner get() = screen
    @Throws(JSONException::class)
    override fun accept(consumerResult: Response<JsonObject>) {
        // Both lookups dereference screen.view with !!, so accept throws if the screen has no
        // view. The progress layout is switched back to its content before any parsing.
        if(screen.view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity) !=null){
            screen.view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)!!
                .showContent()
        }
        // The body is logged even for an unsuccessful reply, where Retrofit gives no body and the
        // log shows null.
        Log.e("result getSubmitapproval result", consumerResult.body().toString())
        if (consumerResult.isSuccessful)
        {
            val gson = Gson()
            // The Gson body is reparsed through its string form. A missing "head" key
            // throws JSONException out of accept.
            val jObjData = JSONObject(consumerResult.body().toString())
            // The nested head object is read as a string and parsed again.
            val jObjHead = JSONObject(jObjData.getString("head"))
            jObjHead.optString("model")
            jObjHead.optString("method")
            // optString gives an empty string for a missing key, so each parsed reply overwrites
            // all three fields.
            screen.errorflag = jObjHead.optString("errorflag")
            screen.errordesc = jObjHead.optString("errordesc")
            screen.errorcode = jObjHead.optString("errorcode")
            // isNull is true both when the body key is absent and when it holds JSON null.
            if(!jObjData.isNull("body"))
            {
                val jObjBody = JSONObject(jObjData.getString("body"))
                // getString throws JSONException if rescode or resdescription is missing.
                screen.rescode = jObjBody.getString("rescode")
                screen.resdescription = jObjBody.getString("resdescription")
                val iOSDialogBuilder = iOSDialogBuilder(screen.context)
                // A single submit shows the dialog at once. Confirming passes this consumer to
                // LeaveBalanceApproveManagerScreenLoadSubmitapprovalDataDialogReload.
                if (!isBatch )
                {
                    // The success title is used only when rescode is exactly "200". Any other
                    // code, such as "500", gets the failure title.
                    iOSDialogBuilder
                        .setTitle(if (screen.rescode == "200") "สำเร็จ" else "ไม่สำเร็จ")
                        .setSubtitle(screen.context!!.getRequestMessage(screen.resdescription!!))
                        .setBoldPositiveLabel(true)
                        .setCancelable(false)
                        .setPositiveListener("ยืนยัน", LeaveBalanceApproveManagerScreenLoadSubmitapprovalDataDialogReload(this))
                        .build()
                        .show()
                } else {
                    // If checkList starts at 0 with three selected items, the first two replies
                    // only count. The third makes checkList 3 and shows the dialog, using the
                    // rescode and resdescription of that last reply.
                    screen.checkList++
                    Log.e("checkList", screen.checkList.toString())
                    // show the result only once every selected item has been submitted
                    if ( screen.listteamItemDataConvet.size <= screen.checkList)
                    {
                        iOSDialogBuilder
                            .setTitle(if (screen.rescode == "200") "สำเร็จ" else "ไม่สำเร็จ")
                            .setSubtitle(screen.context!!.getRequestMessage(screen.resdescription!!))
                            .setBoldPositiveLabel(true)
                            .setCancelable(false)
                            .setPositiveListener("ยืนยัน") { dialog ->
                                screen.leaveApproveManagerAdapter!!.notifyDataSetChanged()
                                // The list is cleared first so the reload does not append to the
                                // old rows.
                                screen.listteamItem.clear()
                                screen.loadApprovallistData(approver!!)
                                dialog.dismiss()
                            }
                            .build()
                            .show()
                    }
                }
            } else  {
                // Reached when the reply has no body. This path does not raise checkList, even in
                // batch mode.
                showFailure()
            }
        }
        else{
            // A non-2xx response is logged. In batch mode it still counts toward checkList, and the
            // last response of the batch shows a failure dialog that reloads the list.
            Log.e("result loadSubmitabsence IOException" , consumerResult.toString())
            // In single mode, a non-2xx reply is only logged and no dialog is shown.
            if (isBatch) {
                screen.checkList++
                if (screen.listteamItemDataConvet.size <= screen.checkList) showFailure()
            }
        }


    }

    /** The failure dialog; confirming it reloads the approval list. */
    private fun showFailure() {
        // The subtitle reads screen.resdescription without setting it, so it shows whatever value
        // the screen already holds.
        iOSDialogBuilder(screen.context)
            .setTitle("ไม่สำเร็จ")
            .setSubtitle(screen.resdescription)
            .setBoldPositiveLabel(true)
            .setCancelable(false)
            .setPositiveListener("ยืนยัน") { dialog ->
                screen.leaveApproveManagerAdapter!!.notifyDataSetChanged()
                screen.listteamItem.clear()
                // approver!! throws if this consumer was built with a null approver.
                screen.loadApprovallistData(approver!!)
                dialog.dismiss()
            }
            .build()
            .show()
    }
}
