/*
 * Sends an education entry for a journal through Service.callretrofit.getInserteducation when run,
 * with level, degree, major, school, grade and the two years. The request is subscribed on the io
 * scheduler, and its reply reaches the two education consumers on the main thread; each consumer
 * is built with this task.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService

import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class LoadgetInserteducationTask(val screen: SelfServiceSubmitEmpinfoScreen, val userid: String,
                                              val journalid: String, val level: String, val degree: String, val major: String,
                                              val schoolid: String, val grade: String, val yearstart: String, val yearly: String,
                                              val language: String
) : Runnable {
    override fun run() {
        Service.callretrofit.getInserteducation(userid, journalid, level, degree, major, schoolid, grade, yearstart, yearly, language).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(LoadgetInserteducationSuccessConsumer(this), LoadgetInserteducationErrorConsumer(this))
    }
}
