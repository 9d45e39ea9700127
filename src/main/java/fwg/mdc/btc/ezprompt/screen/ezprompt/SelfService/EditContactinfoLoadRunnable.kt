/*
 * Fetches a user's contact info in the given language and passes the result to the success
 * consumer or the error consumer, each holding this runnable.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService

import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EditContactinfoLoadRunnable(val screen: SelfServiceEditeContactinfoScreen, val userid: String,val language:String) : Runnable {
    override fun run() {
        // The request runs on the IO scheduler and results arrive on the main thread, so the
        // consumers can update the screen directly.
        Service.callretrofit.getEditcontactinfo(userid,language).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.computation()).
            observeOn(AndroidSchedulers.mainThread()).subscribe(EditContactinfoSuccessConsumer(this),EditContactinfoErrorConsumer(this))
    }
}
