/*
 * Sends a beacon check-in request through the API client and logs the response, optionally showing
 * a notification. The request runs on the IO scheduler and the result is handled on the main
 * thread. A successful response posts a success notification and a 500 response posts a
 * duplicate-device notification. Both notifications appear only when checkSoundNoti is true, and
 * both go through sendNotification.
 */
package fwg.mdc.btc.ezprompt.extension.eztime

import android.content.Context
import android.util.Log
import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.connection.eztime.ArticlesApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Holds the subscription from the most recent call; each call overwrites it, and it must be
 * assigned before it is read.
 */
lateinit var disposable: Disposable

fun Context.getCheckinBeacinData(site: String, userId: String, logStatus: String, verifyMode: String, terminalId: String, version: String,distance: String,major:String,minor:String,deviceid:String,beaconRange:Double,checkSoundNoti:Boolean ,client: ArticlesApiClient) {
    val cal = Calendar.getInstance()
    val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        disposable = client.getCheckinBeacin(site, userId, logStatus, verifyMode, terminalId, version,distance,major,minor,deviceid)
                    .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->

                if (result.isSuccessful) {
                    Log.e("result getCheckinBeacin extension ", "${result.body()}" )
                    if (checkSoundNoti) {
                        sendNotification("Time stamp success",this.applicationContext,"สวัสดีค่ะ")
                    }
                }
                val datalog = result.errorBody()

                Log.e("Error getCheckinBeacin",datalog?.string())

                // A 500 status is reported as a duplicate device; passing "duplicate" makes
                // sendNotification skip its tone.
                if (result.code()==500){
                    if (checkSoundNoti) {
                        sendNotification(this.resources.getString(R.string.duplicate_device), this.applicationContext, "duplicate")
                    }
                }
            }, { error ->
                Log.e("Error getCheckinBeacin false", "$error")
            })

}
