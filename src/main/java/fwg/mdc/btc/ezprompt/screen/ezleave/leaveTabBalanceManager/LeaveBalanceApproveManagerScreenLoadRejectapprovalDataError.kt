/*
 * Handles an error thrown by the reject or approval request instead of a reply. It restores the
 * progress view's content, shows a non-cancelable failure dialog carrying the exception message,
 * and logs the error. Confirming the dialog only redraws the adapter. Unlike the reply callback,
 * it never clears listteamItem or reloads the list.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager

import android.util.Log
import com.gdacciaro.iOSDialog.iOSDialogBuilder
import com.vlonjatg.progressactivity.ProgressRelativeLayout
import fwg.mdc.btc.ezprompt.R
import io.reactivex.functions.Consumer

/**
 * owner is public so that the dialog listener can reach owner.leaveApproveManagerAdapter.
 */
internal class LeaveBalanceApproveManagerScreenLoadRejectapprovalDataError(
    val owner: LeaveBalanceApproveManagerScreen
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        if (owner.requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
            owner.requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
        }

        val builder = iOSDialogBuilder(owner.context)
        builder.setTitle("ไม่สำเร็จ")
        builder.setSubtitle(e.message)


        builder.setBoldPositiveLabel(true)
        builder.setCancelable(false)
        builder.setPositiveListener(
            "ยืนยัน",
            LeaveBalanceApproveManagerScreenLoadRejectapprovalDataErrorDialog(this)
        )
        builder.build().show()


        // When the exception has no message, the log falls back to its toString.
        Log.e("result getManagerApproveSearch ERROR", e.message ?: e.toString())
    }

}
