/*
 * Uploads one attachment for a journal: run wraps the given file part in a multipart form with the
 * user, journal, type and language fields, sends it through the getattachfile call on an IO
 * thread, and hands the result or error, together with this task, to the success or failure
 * handler on the main thread.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService

import android.util.Log

import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MultipartBody

internal class LoadgetattachfileTask(val screen: SelfServiceSubmitEmpinfoScreen,
                                         private val userid: String,
                                         private val journalid: String,
                                         private val attachfile: MultipartBody.Part,
                                         private val type: String,
                                         private val language: String,
                                         val photosSize: Int
                                      ) : Runnable {

    override fun run() {
        // The fields go into the form in the order they are added, and the file part is added
        // whole with its own name and headers.
        val body: MultipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("userid", userid)
            .addFormDataPart("journalid", journalid)
            .addPart(attachfile)
            .addFormDataPart("type", type)
            .addFormDataPart("language", language)
            .build()
        Log.d(screen.TAG, "loadgetattachfile:: \t\n$body ")
        // Because of observeOn, both handlers run on the main thread, where they may update the
        // screen's views.
        Service.callretrofit
            .getattachfile(body)
            .subscribeOn(Schedulers.io())                            //ทำงานบน เธรดด้านหลัง
            .unsubscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())               //รอเก็บข้อมูล
            .subscribe({
                LoadGetAttachfileSuccess(this).accept(it)
            }, {
                LoadGetAttachfileFailure(this).accept(it)
            })
    }
}
