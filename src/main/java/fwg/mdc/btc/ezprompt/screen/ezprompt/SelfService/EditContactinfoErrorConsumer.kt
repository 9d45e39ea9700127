/*
 * Logs the message of any failed edit-contact-info request under the screen's tag; nothing else
 * recovers from the error.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService

import android.util.Log

import io.reactivex.functions.Consumer

class EditContactinfoErrorConsumer(private val loader: EditContactinfoLoadRunnable): Consumer<Throwable>{
    override fun accept(e: Throwable) {
        Log.d(loader.screen.TAG, "Error:: " + e.message)
    }
}
