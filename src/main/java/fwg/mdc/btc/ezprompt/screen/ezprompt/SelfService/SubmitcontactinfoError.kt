/*
 * Takes an error from an RxJava stream and only logs its message at debug level under the screen's
 * tag.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService

import android.util.Log

import io.reactivex.functions.Consumer

class SubmitcontactinfoError(private val runnable: LoadgetSubmitcontactinfoTask) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.d(runnable.screen.TAG, "Error:: " + error.message)
    }
}
