/*
 * Sends one family-member submission through Service.callretrofit.getSubmitfamily when run. It
 * then hands the answer to LoadGetSubmitfamilySuccess or the error to LoadGetSubmitfamilyFailure.
 * The request runs on the io scheduler, and both handlers are called on the Android main thread,
 * so they may touch the screen's views. The task passes itself to each handler, which is how the
 * handlers reach screen and the public fields.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService

import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * userid and language are public because LoadGetSubmitfamilySuccess reads them to tag each photo
 * upload for this submit.
 */
internal class LoadgetSubmitfamilyTask(val screen: SelfServiceSubmitEmpinfoScreen,
                                           val userid: String,
                                           private val journalid: String,
                                           private val keyid: String,
                                           private val relateid: String,
                                           private val nameth: String,
                                           private val surnameth: String,
                                           private val nameen: String,
                                           private val surnameen: String,
                                           private val birthday: String,
                                           private val cardid: String,
                                           private val mobile: String,
                                           private val emergency: String,
                                           val language: String) : Runnable {

    /**
     * Nothing is sent until run is called, and each call of run sends one more request with the
     * same values.
     */
    override fun run() {
        // Uses the same scheduling as the employee info submit. The thirteen String arguments are
        // positional and must follow getSubmitfamily's order.
        Service.callretrofit
            .getSubmitfamily(
                userid,
                journalid,
                keyid,
                relateid,
                nameth,
                surnameth,
                nameen,
                surnameen,
                birthday,
                cardid,
                mobile,
                emergency,
                language)
            .subscribeOn(Schedulers.io())                            //ทำงานบน เธรดด้านหลัง
            .unsubscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())               //รอเก็บข้อมูล
            .subscribe({
                // A new success handler is built for each emitted value and receives this task
                // rather than the raw fields.
                LoadGetSubmitfamilySuccess(this).accept(it)
            }, {
                // Errors from the call also arrive on the main thread, because observeOn comes
                // before subscribe.
                LoadGetSubmitfamilyFailure(this).accept(it)
            })
    }
}
