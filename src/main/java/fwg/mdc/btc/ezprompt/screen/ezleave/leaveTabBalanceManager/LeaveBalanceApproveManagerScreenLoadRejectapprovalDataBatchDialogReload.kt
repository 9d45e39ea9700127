/*
 * Runs when the final batch result dialog is confirmed. It redraws the adapter, empties
 * owner.listteamItem, asks owner to reload the approval list for the parent callback's approver,
 * and then dismisses the dialog.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager

import com.gdacciaro.iOSDialog.iOSDialog
import com.gdacciaro.iOSDialog.iOSDialogClickListener

internal class LeaveBalanceApproveManagerScreenLoadRejectapprovalDataBatchDialogReload(
    private val parent: LeaveBalanceApproveManagerScreenLoadRejectapprovalDataCallback
) : iOSDialogClickListener {
    override fun onClick(iOSDialog: iOSDialog) {
        parent.owner.leaveApproveManagerAdapter!!.notifyDataSetChanged()
        parent.owner.listteamItem.clear()
        // A null approver makes the !! throw before the dialog is dismissed.
        parent.owner.loadApprovallistData(parent.approver!!)
        iOSDialog.dismiss()
    }

}
