/*
 * Dismisses the dialog it is attached to and does nothing else with the list or the screen.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager

import com.gdacciaro.iOSDialog.iOSDialog
import com.gdacciaro.iOSDialog.iOSDialogClickListener

internal class LeaveBalanceApproveManagerScreenLoadSubmitapprovalALLDataErrorDismiss : iOSDialogClickListener {
    override fun onClick(iOSDialog: iOSDialog) {
        iOSDialog.dismiss()
    }

}
