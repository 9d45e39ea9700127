/*
 * Logs a failed family submission under the screen's tag; no dialog is shown and no photo uploads
 * start.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService

import android.util.Log

import io.reactivex.functions.Consumer

internal class LoadGetSubmitfamilyFailure(private val runnable: LoadgetSubmitfamilyTask) :
    Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(it: Throwable) {
        runnable.screen.apply {
            Log.d(TAG, "Error:: ${it.message}")
        }
    }
}
