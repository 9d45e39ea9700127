/*
 * Submits a journal's personal info when run: fntSubmit through ninSubmit, date, and the title,
 * gender, nation, race, religion, marry, blood and military values. The reply goes to
 * LoadGetSubmitempinfoSuccess or LoadGetSubmitempinfoFailure on the main thread. Only screen,
 * userid, journalidSubmit and language are public, because the success handler reads them back for
 * the photo uploads; the other fields are used only in run.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService

import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class LoadgetSubmitempinfoTask(val screen: SelfServiceSubmitEmpinfoScreen,
                                            val userid: String,
                                            val journalidSubmit: String,
                                            private val fntSubmit: String,
                                            private val lntSubmit: String,
                                            private val fneSubmit: String,
                                            private val lneSubmit: String,
                                            private val ninSubmit: String,
                                            private val date: String,
                                            private val titleSubmit: String,
                                            private val genderSubmit: String,
                                            private val nationSubmit: String,
                                            private val raceSubmit: String,
                                            private val religionSubmit: String,
                                            private val marrySubmit: String,
                                            private val bloodSubmit: String,
                                            private val militarySubmit: String,
                                            val language: String) : Runnable {

    override fun run() {
        // Seventeen strings are passed positionally, in constructor order, and that order must
        // match getSubmitempinfo's parameters.
        Service.callretrofit
            .getSubmitempinfo(
                userid,
                journalidSubmit,
                fntSubmit,
                lntSubmit,
                fneSubmit,
                lneSubmit,
                ninSubmit,
                date,
                titleSubmit,
                genderSubmit,
                nationSubmit,
                raceSubmit,
                religionSubmit,
                marrySubmit,
                bloodSubmit,
                militarySubmit,
                language)
            .subscribeOn(Schedulers.io())                            //ทำงานบน เธรดด้านหลัง
            .unsubscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())               //รอเก็บข้อมูล
            .subscribe({
                // A new success handler is built for each emission, with this task as its parent,
                // so it can reach the screen and the upload arguments.
                LoadGetSubmitempinfoSuccess(this).accept(it)
            }, {
                // An error also reaches its handler on the main thread, and that handler only logs
                // it.
                LoadGetSubmitempinfoFailure(this).accept(it)
            })
    }
}
