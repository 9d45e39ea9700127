/*
 * An RxJava Consumer of Throwable whose accept body is empty.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager

import io.reactivex.functions.Consumer

internal object LeaveBalanceApproveManagerScreenLoadApprovallistDataError : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
