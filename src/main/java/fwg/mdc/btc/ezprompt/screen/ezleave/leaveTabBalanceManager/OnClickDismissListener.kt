/*
 * Closes the clicked dialog. Being an object, one shared instance can serve every dialog.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager

import com.gdacciaro.iOSDialog.iOSDialog
import com.gdacciaro.iOSDialog.iOSDialogClickListener

object OnClickDismissListener : iOSDialogClickListener {
    override fun onClick(dialog: iOSDialog) {
        dialog.dismiss()
    }
}
