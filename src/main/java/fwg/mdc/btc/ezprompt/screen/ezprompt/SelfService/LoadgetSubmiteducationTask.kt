/*
 * Sends an education entry for a journal through getSubmiteducation when run. It puts keyid ahead
 * of the same level, degree, major, school, grade and year fields that the insert-education task
 * sends. The call runs on the io scheduler, and its reply reaches SubmitEducationResultConsumer or
 * SubmitEducationErrorConsumer on the main thread.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService

import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class LoadgetSubmiteducationTask(val screen: SelfServiceSubmitEmpinfoScreen, val userid: String, val journalid: String, val keyid: String, val level: String, val degree: String, val major: String, val schoolid: String, val grade: String, val yearstart: String, val yearly: String, val language: String):Runnable {

    override fun run() {
        Service.callretrofit.getSubmiteducation(userid, journalid, keyid, level, degree, major, schoolid, grade, yearstart, yearly, language)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SubmitEducationResultConsumer(this), SubmitEducationErrorConsumer(this))
    }
}
