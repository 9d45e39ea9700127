/*
 * Closes the dialog it is attached to when its button is clicked, and does nothing else.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager

import com.gdacciaro.iOSDialog.iOSDialog
import com.gdacciaro.iOSDialog.iOSDialogClickListener

//  dialog submit  //
object DismissSubmitDialogListener : iOSDialogClickListener {
    /**
     * Receives the dialog instance from the click, so this single object can serve any dialog.
     */
    override fun onClick(dialog: iOSDialog) {
        dialog.dismiss()
    }
}
