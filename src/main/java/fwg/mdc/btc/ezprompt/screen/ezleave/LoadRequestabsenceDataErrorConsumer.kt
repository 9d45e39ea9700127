package fwg.mdc.btc.ezprompt.screen.ezleave

import io.reactivex.functions.Consumer

/**
 * Error consumer for an Rx subscription that discards every Throwable it receives, with no log and
 * no UI change.
 */
internal object LoadRequestabsenceDataErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
    }
}
