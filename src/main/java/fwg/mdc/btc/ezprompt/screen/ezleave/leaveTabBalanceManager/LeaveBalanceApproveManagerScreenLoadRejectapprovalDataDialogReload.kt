/*
 * Runs when a single-item result dialog is confirmed. It redraws the adapter, empties
 * owner.listteamItem, reloads the list for the parent's approver, and then dismisses the dialog. A
 * null approver throws at the !! before the dismissal.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager

import com.gdacciaro.iOSDialog.iOSDialog
import com.gdacciaro.iOSDialog.iOSDialogClickListener

internal class LeaveBalanceApproveManagerScreenLoadRejectapprovalDataDialogReload(
    private val parent: LeaveBalanceApproveManagerScreenLoadRejectapprovalDataCallback
) : iOSDialogClickListener {
    override fun onClick(iOSDialog: iOSDialog) {
        parent.owner.leaveApproveManagerAdapter!!.notifyDataSetChanged()
        parent.owner.listteamItem.clear()
        parent.owner.loadApprovallistData(parent.approver!!)
        iOSDialog.dismiss()
    }

}
