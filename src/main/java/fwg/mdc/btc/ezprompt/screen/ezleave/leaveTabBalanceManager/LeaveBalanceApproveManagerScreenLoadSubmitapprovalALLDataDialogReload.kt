/*
 * Confirming the submit-all result dialog repeats the success path of the callback: it redraws the
 * adapter, clears listteamItem, and reloads the list for the parent's userid.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager

import android.view.View
import com.gdacciaro.iOSDialog.iOSDialog
import com.gdacciaro.iOSDialog.iOSDialogClickListener
import com.marozzi.roundbutton.RoundButton
import fwg.mdc.btc.ezprompt.R

internal class LeaveBalanceApproveManagerScreenLoadSubmitapprovalALLDataDialogReload(
    private val parent: LeaveBalanceApproveManagerScreenLoadSubmitapprovalALLDataCallback
) : iOSDialogClickListener {
    override fun onClick(iOSDialog: iOSDialog) {
        parent.owner.leaveApproveManagerAdapter!!.notifyDataSetChanged()
        parent.owner.listteamItem.clear()
        parent.owner. loadApprovallistData(parent.userid!!)

        iOSDialog.dismiss()

        // The button is hidden only after the dismissal. A null userid would have thrown at the !!
        // before reaching this point.
        parent.owner.requireView().findViewById<RoundButton>(R.id.btn_submit).visibility =
            View.GONE
    }

}
