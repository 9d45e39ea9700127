/*
 * Dismisses the dialog it is attached to and does nothing else, so the approval list is left as it
 * is.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager

import com.gdacciaro.iOSDialog.iOSDialog
import com.gdacciaro.iOSDialog.iOSDialogClickListener

internal class LeaveBalanceApproveManagerScreenLoadRejectapprovalDataDialogDismiss : iOSDialogClickListener {
    override fun onClick(iOSDialog: iOSDialog) {
        iOSDialog.dismiss()
    }

}
