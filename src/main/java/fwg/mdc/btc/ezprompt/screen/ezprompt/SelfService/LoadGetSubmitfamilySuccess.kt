/*
 * Handles the reply to a family submission and, when the server marks it as success, uploads each
 * picked photo as its own request. Every photo is rotated, resized and wrapped as the multipart
 * part "attachfile". It is then passed to the screen's loadgetattachfile with the submission's
 * journal id, the code "FAM" and the total photo count. Error replies show their errordesc in a
 * dialog, and HTTP failures are only logged.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService

import android.util.Log

import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.model.ezprompt.head.Head

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

import sc.cs.ict.allgood.util.camera.ResizeUtil

internal class LoadGetSubmitfamilySuccess(private val runnable: LoadgetSubmitfamilyTask) :
    Consumer<Response<Head>> {

    @Throws(Exception::class)
    override fun accept(it: Response<Head>) {
        runnable.screen.apply {
            Log.d(TAG, "loadgetSubmitfamily:: $it")
            if (it.isSuccessful) {
                if (it.body()?.head?.errorflag == "N" || it.body()?.head?.errorcode == "0") {
                    // Inside this lambda `it` is the photo while `this` is still the screen, so
                    // image is a screen field rewritten on each pass.
                    photos?.onEach {
                        this.image = it?.file
                        var rotateImage = rotateUtil.rotateImage(this.image)
                        var resizedImage = ResizeUtil(context!!).resize(rotateImage)
                        var requestFile: RequestBody =
                            RequestBody.create(MediaType.parse("image/*"), resizedImage?.absoluteFile)
                        imageBody = MultipartBody.Part.createFormData(
                            "attachfile",
                            image!!.name,
                            requestFile
                        )
                        // Takes the text after the base name and a dot, upper-cased: "pic.jpg"
                        // splits into "" and "jpg", giving "JPG", and a name with no extension
                        // yields null. The value is only logged.
                        var fileType = image!!.name.split("${image!!.nameWithoutExtension}.").getOrNull(1)?.toUpperCase()
                        Log.d(
                            TAG,
                            "onMediaFilesPicked photos \t\n$requestFile  ${imageBody}  $image ${image!!.name} ${image!!.nameWithoutExtension} $fileType  "
                        )
                        // Starts one upload per photo, each passing the full photo count rather
                        // than its own position in the list.
                        loadgetattachfile(
                            runnable.userid,
                            journalidSubmit,
                            imageBody,
                            "FAM",
                            runnable.language,
                            photos!!.size
                        )
                    }
                    // When photos is missing or empty no upload starts, so the
                    // dialog has to be shown from this point.
                    if ((photos?.size ?: 0) <= 0) showDialogSubmitCommlete()
                    Log.d(TAG, "Success::\t\nbody ${it.body()}  \t\nmessage ${it.message()}")
                } else {
                    if (!(it.body()?.head?.errorflag == "Y" || it.body()?.head?.errorcode != "0")) {
                        Log.d(
                            TAG,
                            "Fail:: \t\n$it \t\nbody ${it.body()} \t\nmessage ${it.message()}"
                        )
                    } else {
                        // Shows the server's description; when errordesc is null the dialog text
                        // is the string "null".
                        dialogValidate(it.body()?.head?.errordesc.toString())
                        Log.d(TAG, "Errorcode::\t\n${it.body()?.head?.errorcode} \t\n${it.body()?.head?.errordesc}")
                    }
                }

            } else Log.e(TAG, it.errorBody()?.string())
        }
    }
}
