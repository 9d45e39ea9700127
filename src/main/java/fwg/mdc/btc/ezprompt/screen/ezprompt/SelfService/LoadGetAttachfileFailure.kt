package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService

import android.util.Log

import fwg.mdc.btc.ezprompt.extension.dialogValidate

import io.reactivex.functions.Consumer

/**
 * An upload error is logged and shown, and never counted, so the completion dialog is not shown
 * for that batch.
 */
internal class LoadGetAttachfileFailure(private val runnable: LoadgetattachfileTask) :
    Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(it: Throwable) {
        runnable.screen.apply {
            Log.d(TAG, "Error:: ${it.message}")
            dialogValidate(it.message ?: it.toString())
        }
    }
}
