/*
 * Logs, under the screen's TAG, the message of a failed insert-family call; the user sees nothing.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService

import android.util.Log

import io.reactivex.functions.Consumer

internal class InsertfamilyError(private val runnable: LoadgetInsertfamilyTask) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Log.d(runnable.screen.TAG, "Error:: " + e.message)
    }
}
