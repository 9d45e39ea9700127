/*
 * Takes an item and a list, removes the item from that list in place, and logs the size that
 * remains.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager

import android.util.Log

import fwg.mdc.btc.ezprompt.data.appprovalModel.ListteamItemData

// action remove item
object RemoveTeamItemAction : Function2<ListteamItemData, ArrayList<ListteamItemData>, Int> {
    override fun invoke(removeObjected: ListteamItemData, arrayList: ArrayList<ListteamItemData>): Int {
        // Removes only the first element equal to the item. If no element matches, the list is
        // left unchanged.
        arrayList.remove(removeObjected)
        // The Int returned is the result of Log.e, not the list size.
        return Log.e("arrayList", arrayList.size.toString())
    }

}
