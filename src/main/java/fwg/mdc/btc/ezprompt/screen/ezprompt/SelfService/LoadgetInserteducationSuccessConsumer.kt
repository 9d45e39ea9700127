/*
 * Handles a Retrofit Response<Head>, where the head's errorflag and errorcode decide between
 * showing an error dialog and carrying on. When it carries on, each photo held by the screen is
 * rotated, resized, wrapped as an "attachfile" multipart part and handed to the screen's
 * loadgetattachfile with the task's userid and language. The screen's image and imageBody fields
 * are overwritten for each photo, so after the loop they hold the last one. With no photos the
 * completion dialog is shown directly, and a non-2xx response only logs its error body.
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

internal class LoadgetInserteducationSuccessConsumer(private val runnable: LoadgetInserteducationTask) : Consumer<Response<Head>> {
    override fun accept(response: Response<Head>) {

        Log.d(runnable.screen.TAG, "loadgetInserteducation:: " + response)
        if (response.isSuccessful) {
            // The code carries on only when errorflag is "N" or errorcode is "0". For example,
            // flag "Y" with code "0" makes this false and goes on, while a null body leaves both
            // sides null and takes the error path.
            if (response.body()?.head?.errorflag != "N" && response.body()?.head?.errorcode != "0") {
                if (response.body()?.head?.errorflag == "Y" || response.body()?.head?.errorcode != "0") {
                    dialogValidate(response.body()?.head?.errordesc.toString())
                    Log.d(runnable.screen.TAG, "Errorcode::\t\n" + response.body()?.head?.errorcode + " \t\n" + response.body()?.head?.errordesc)
                } else {
                    Log.d(runnable.screen.TAG, "Fail:: " + "\t\n" + response + " \t\n" + "body " + response.body() + " \t\n" + "message " + response.message())
                }
            } else {

                if (runnable.screen.photos != null) {
                    for (file in runnable.screen.photos!!) {
                        runnable.screen.image = file?.file
                        // context!! throws if the screen has no context, and the image is rotated
                        // before it is resized.
                        val resize = ResizeUtil(runnable.screen.context!!)
                        val mediaType = MediaType.parse("image/*")
                        val compressedImageFile = resize.resize(runnable.screen.rotateUtil.rotateImage(runnable.screen.image))
                        val requestBody = RequestBody.create(mediaType, compressedImageFile?.absoluteFile)
                        runnable.screen.imageBody = MultipartBody.Part.createFormData("attachfile", runnable.screen.image!!.name, requestBody)
                        // upper-cased file extension
                        val nametype = runnable.screen.image!!.name.split(runnable.screen.image!!.nameWithoutExtension + ".").getOrNull(1)?.toUpperCase()
                        // For example, "scan.jpg" splits on "scan." into "" and "jpg", so nametype
                        // is "JPG". A name without a dot gives null.
                        Log.d(runnable.screen.TAG, "onMediaFilesPicked photos " + "\t\n" + requestBody + "  " + runnable.screen.imageBody + "  " + runnable.screen.image + " " + runnable.screen.image!!.name + " " + runnable.screen.image!!.nameWithoutExtension + " " + nametype + "  ")
                        // This is called once per photo, each time with the full photo count as
                        // its last argument.
                        runnable.screen.loadgetattachfile(runnable.userid, runnable.screen.journalidSubmit, runnable.screen.imageBody, "EDU", runnable.language, runnable.screen.photos!!.size)
                    }
                }

                // The completion dialog is shown here only when the photo list is missing or empty.
                if ((runnable.screen.photos?.size ?: 0) <= 0) {
                    runnable.screen.showDialogSubmitCommlete()
                }
                Log.d(runnable.screen.TAG, "Success::" + "\t\n" + "body " + response.body() + " " + " \t\n" + "message " + response.message())
            }

        } else {

            // OkHttp's string() reads the error body stream, so the body can be read only once
            // here.
            Log.e(runnable.screen.TAG, response.errorBody()?.string())

        }
    }
}
