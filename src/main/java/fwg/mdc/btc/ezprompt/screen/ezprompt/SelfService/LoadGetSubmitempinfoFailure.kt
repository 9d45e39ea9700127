/*
 * Logs the message of a failed submit-empinfo call under the screen's TAG and does nothing more.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService

import android.util.Log

import io.reactivex.functions.Consumer

internal class LoadGetSubmitempinfoFailure(private val parent: LoadgetSubmitempinfoTask): Consumer<Throwable> {

    override fun accept(e: Throwable) {
        Log.d(parent.screen.TAG, "Error:: ${e.message}")
    }

}
