package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService

import android.util.Log

import io.reactivex.functions.Consumer

/**
 * Upload errors are only logged and never counted, so the completion dialog is not shown for that
 * batch.
 */
internal class LoadGetAttachfileFailure(private val runnable: LoadgetattachfileTask) :
    Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(it: Throwable) {
        runnable.screen.apply {
            Log.d(TAG, "Error:: ${it.message}")
        }
    }
}
