/*
 * Handles the Retrofit response of a contact-info submit as an RxJava consumer. When the HTTP call
 * succeeds and the response head reports success, each photo on the screen is rotated, resized and
 * wrapped as a multipart part, then passed to the screen's attachment upload. The screen's image
 * and imageBody fields are overwritten for each photo just before that upload call. Without
 * photos, the completion dialog is shown at once. Other head results are logged or shown through
 * dialogValidate, and HTTP failures log the error body.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService

import android.util.Log

import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.model.ezprompt.head.Head

import io.reactivex.functions.Consumer

import kotlin.io.nameWithoutExtension

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

import sc.cs.ict.allgood.util.camera.ResizeUtil

class SubmitcontactinfoSuccess(private val runnable: LoadgetSubmitcontactinfoTask) : Consumer<Response<Head>> {
    override fun accept(response: Response<Head>) {
        Log.d(runnable.screen.TAG, "loadgetSubmitcontactinfo:: " + response)
        if (response.isSuccessful) {
            // The check is an OR, so errorflag "Y" with errorcode "0" still counts as success; a
            // null body makes both checks false.
            if (response.body()?.head?.errorflag.equals("N") || response.body()?.head?.errorcode.equals("0")) {
                // Upload each picked photo as an attachment of the submitted contact info
                runnable.screen.photos?.forEach {

                    runnable.screen.image = it?.file
                    val request_file =
                            RequestBody.create(MediaType.parse("image/*"), ResizeUtil(runnable.screen.context!!).resize(runnable.screen.rotateUtil.rotateImage(runnable.screen.image))?.absoluteFile)

                    runnable.screen.imageBody = request_file.let {
                        MultipartBody.Part.createFormData(
                                "attachfile", runnable.screen.image!!.name, it
                        )
                    }

                    // For "photo.jpg" the split on "photo." gives ["", "jpg"], so this is "JPG";
                    // for "photo" it is null. It is only logged.
                    val fileType = runnable.screen.image!!.name.split("${runnable.screen.image!!.nameWithoutExtension}.").getOrNull(1)?.toUpperCase()
                    Log.d(
                            runnable.screen.TAG,
                            "onMediaFilesPicked photos \t\n" + request_file
                                    .toString() + "  " + runnable.screen.imageBody + "  " + runnable.screen.image + " " + runnable.screen.image!!.name + " " + runnable.screen.image!!.nameWithoutExtension + " " + fileType + "  "
                    )

                    // This runs once per photo, each time with the full photo count.
                    runnable.screen.loadgetattachfile(
                            runnable.userid, runnable.screen.journalidSubmit, runnable.screen.imageBody, "CON", runnable.language, runnable.screen.photos?.size!!
                    )
                }
                // A null or empty photo list shows the completion dialog here.
                if((runnable.screen.photos?.size ?: 0) <= 0){
                    runnable.screen.showDialogSubmitCommlete()
                }
                Log.d(runnable.screen.TAG, "Success::\t\nbody " + response.body() + "  \t\nmessage " + response.message())
            } else if (!response.body()?.head?.errorflag.equals("Y") && response.body()?.head?.errorcode.equals("0")) {
                Log.d(runnable.screen.TAG, "Fail:: \t\n" + response + " " + "\t\n" + "body " + response.body() + " \t\n" + "message " + response.message())
            } else {
                // A null errordesc is shown as the text "null".
                dialogValidate(response.body()?.head?.errordesc.toString())
                Log.d(runnable.screen.TAG, "Errorcode::\t\n" + response.body()?.head?.errorcode + " " + "\t\n" + response.body()?.head?.errordesc)
            }
        } else {
            Log.e(runnable.screen.TAG, response.errorBody()?.string())
        }
    }
}
