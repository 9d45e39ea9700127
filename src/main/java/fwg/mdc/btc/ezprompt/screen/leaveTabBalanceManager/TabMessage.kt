package fwg.mdc.btc.ezprompt.screen.leaveTabBalanceManager

import fwg.mdc.btc.ezprompt.R

/**
 * Small helper class to manage text/message to be displayed on navigation item selection.
 */
internal object TabMessage {
    fun get(menuItemId: Int, isReselection: Boolean): String {
        // Ids other than the two handled leave only this base prefix.
        var message = "Content for "
        if (menuItemId == R.id.navigation_leave_approve) {
            message += "favorites"
        } else if (menuItemId == R.id.navigation_leave_history_all) {
            message += "recents"
        }
        // Appended after the item name, so an unrecognised id with reselection still gets this
        // suffix.
        if (isReselection) {
            message += " WAS RESELECTED! YAY!"
        }
        return message
    }
}
