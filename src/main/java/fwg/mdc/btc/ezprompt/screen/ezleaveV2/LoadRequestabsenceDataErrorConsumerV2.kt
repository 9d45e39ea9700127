/*
 * Error handler for an Rx stream that ignores every Throwable it is given.
 */
package fwg.mdc.btc.ezprompt.screen.ezleaveV2

import io.reactivex.functions.Consumer

internal object LoadRequestabsenceDataErrorConsumerV2 : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
