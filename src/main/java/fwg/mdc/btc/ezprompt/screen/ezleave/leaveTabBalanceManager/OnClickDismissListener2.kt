/*
 * Closes whichever dialog it is attached to on click, the same way the other dismiss listeners do.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager

import com.gdacciaro.iOSDialog.iOSDialog
import com.gdacciaro.iOSDialog.iOSDialogClickListener

object OnClickDismissListener2 : iOSDialogClickListener {
    override fun onClick(dialog: iOSDialog) {
        dialog.dismiss()
    }
}
