/*
 * Hooks pull-to-refresh on the approval screen. Each pull waits two seconds, hides the button bar,
 * clears the list, reloads it for screen.userid, and stops the spinner.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager

import android.os.Handler
import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SwipeRefreshSetupRunnable(
    private val screen: LeaveBalanceApproveManagerScreen,
    private val swipeRefreshLayout : SwipeRefreshLayout?) : Runnable
{

    override fun run() {
        // Handler() binds to the Looper of the thread that calls run, so run must be called on a
        // looper thread such as the main thread.
        val handler = Handler()
        swipeRefreshLayout!!.setOnRefreshListener {
            // reload the approval list after a short delay
            val runnable = Runnable {
                screen.linearlayoutButton!!.visibility = View.GONE
                screen.listteamItem.clear()
                screen.loadApprovallistData(screen.userid!!)
                swipeRefreshLayout.isRefreshing = false
            }
            // Every pull posts its own reload, so repeated pulls within two seconds queue repeated
            // reloads.
            handler.postDelayed(runnable, 2000)
        }

    }

}
