/*
 * Closes whichever dialog it is attached to on click, with no other side effect.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager

import com.gdacciaro.iOSDialog.iOSDialog
import com.gdacciaro.iOSDialog.iOSDialogClickListener

object NotApprovalSelectDismissListener : iOSDialogClickListener {
    override fun onClick(dialog: iOSDialog) {
        dialog.dismiss()
    }
}
