/*
 * Confirming the error dialog redraws the existing adapter rows and dismisses the dialog.
 * listteamItem is not touched and no reload is requested, so the rows shown are the ones already
 * loaded.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager

import com.gdacciaro.iOSDialog.iOSDialog
import com.gdacciaro.iOSDialog.iOSDialogClickListener

internal class LeaveBalanceApproveManagerScreenLoadRejectapprovalDataErrorDialog(
    private val parent: LeaveBalanceApproveManagerScreenLoadRejectapprovalDataError
) : iOSDialogClickListener {
    override fun onClick(iOSDialog: iOSDialog) {
        parent.owner.leaveApproveManagerAdapter!!.notifyDataSetChanged()

        iOSDialog.dismiss()
    }

}
