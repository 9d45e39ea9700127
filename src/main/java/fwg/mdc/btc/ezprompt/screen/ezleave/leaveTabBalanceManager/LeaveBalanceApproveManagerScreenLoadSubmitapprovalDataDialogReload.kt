/*
 * Works with any SubmitApprovalResponseConsumer, whatever its type argument. It redraws the
 * adapter, clears listteamItem, reloads the list for the parent's approver, and then dismisses the
 * dialog.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager

import com.gdacciaro.iOSDialog.iOSDialog
import com.gdacciaro.iOSDialog.iOSDialogClickListener

internal class LeaveBalanceApproveManagerScreenLoadSubmitapprovalDataDialogReload(
    private val parent: SubmitApprovalResponseConsumer<*>
) : iOSDialogClickListener {
    override fun onClick(iOSDialog: iOSDialog) {
        parent.owner.leaveApproveManagerAdapter!!.notifyDataSetChanged()
        parent.owner.listteamItem.clear()
        parent.owner.loadApprovallistData(parent.approver!!)
        iOSDialog.dismiss()
    }

}
