/*
 * Handles the server reply to one photo upload, running its steps on the task's screen. A reply
 * marked as success raises the screen's upload count, and the completion dialog appears once that
 * count equals the task's photosSize. An error reply shows its errordesc in a validation dialog,
 * and an unsuccessful HTTP response only logs its error body.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService

import android.util.Log

import com.fxn.stash.Stash

import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.model.ezprompt.head.Head
import fwg.mdc.btc.ezprompt.model.ezprompt.login.Login

import io.reactivex.functions.Consumer

import retrofit2.Response

internal class LoadGetAttachfileSuccess(private val runnable: LoadgetattachfileTask) :
    Consumer<Response<Head>> {

    @Throws(Exception::class)
    override fun accept(it: Response<Head>) {
        runnable.screen.apply {
            Log.d(TAG, "loadgetattachfile:: $it")
            if (it.isSuccessful) {
                Log.d(TAG, it.raw().message())
                // Either marker alone counts as success, so a head with errorflag "Y" but
                // errorcode "0" still takes this branch.
                if (it.body()?.head?.errorflag == "N" || it.body()?.head?.errorcode == "0") {
                    // The count lives on the screen and is shared by every upload of a batch,
                    // capped at photosSize: with 3 photos the replies raise it to 1, 2, 3 and only
                    // the third shows the dialog.
                    if (photosSizeCount < runnable.photosSize) photosSizeCount++
                    if (photosSizeCount == runnable.photosSize) showDialogSubmitCommlete()
                    val login = Stash.getObject("logindata", Login::class.java)
                    Log.d(
                        TAG,
                        "Success::\t\nbody ${it.body()}  \t\nmessage ${it.message()}"
                    )
                } else {
                    if (!(it.body()?.head?.errorflag == "Y" || it.body()?.head?.errorcode != "0")) {
                        Log.d(
                            TAG,
                            "Fail:: \t\n$it \t\nbody ${it.body()} \t\nmessage ${it.message()}"
                        )
                    } else {
                        dialogValidate(it.body()?.head?.errordesc.toString())
                        Log.d(
                            TAG,
                            "Errorcode::\t\n${it.body()?.head?.errorcode} \t\n${it.body()?.head?.errordesc}"
                        )
                    }
                }
            } else Log.e(TAG, it.errorBody()?.string())
        }
    }
}
