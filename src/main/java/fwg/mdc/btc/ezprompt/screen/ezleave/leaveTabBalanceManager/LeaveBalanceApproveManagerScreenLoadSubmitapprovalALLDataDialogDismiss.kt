/*
 * Dismisses the submit-all failure dialog without reloading the list or changing any screen state.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager

import com.gdacciaro.iOSDialog.iOSDialog
import com.gdacciaro.iOSDialog.iOSDialogClickListener

internal class LeaveBalanceApproveManagerScreenLoadSubmitapprovalALLDataDialogDismiss : iOSDialogClickListener {
    override fun onClick(iOSDialog: iOSDialog) {
        iOSDialog.dismiss()
    }

}
