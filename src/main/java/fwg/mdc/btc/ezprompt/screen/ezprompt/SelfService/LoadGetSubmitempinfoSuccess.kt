/*
 * Handles the submit-empinfo reply on the main thread, like the insert-family reply but tagged
 * "PSN" and using the task's journalidSubmit. When the head reports success, each picked photo is
 * uploaded as an attachment, or the completion dialog is shown when none were picked. An error
 * head shows its errordesc, and other replies are only logged.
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

internal class LoadGetSubmitempinfoSuccess(private val parent: LoadgetSubmitempinfoTask):Consumer<Response<Head>> {

    override fun accept(response: Response<Head>) {
        Log.d(parent.screen.TAG, "loadgetSubmitempinfo:: $response")
        if (response.isSuccessful) {
            // Success means errorflag is "N" or errorcode is "0". equals on a null value gives
            // false, so a missing body or head falls through to the next test. There !equals("0")
            // is true, and the error dialog is shown.
            if (response.body()?.head?.errorflag.equals("N") || response.body()?.head?.errorcode.equals("0")) {
                parent.screen.photos?.forEach { imageFile ->
                    parent.screen.image = imageFile?.file
                    val file = parent.screen.rotateUtil.rotateImage(parent.screen.image)
                    val resizedFile = ResizeUtil(parent.screen.context!!).resize(file)
                    val requestFile: RequestBody = RequestBody.create(MediaType.parse("image/*"), resizedFile?.absoluteFile)
                    parent.screen.imageBody = MultipartBody.Part.createFormData("attachfile", parent.screen.image!!.name, requestFile)
                    // extFrom is only logged. For "scan.jpg" it is "JPG", and a name with no dot
                    // gives null.
                    val extFrom = parent.screen.image!!.name.split(parent.screen.image!!.nameWithoutExtension.plus(".")).getOrNull(1)?.toUpperCase()

                    Log.d(parent.screen.TAG, "onMediaFilesPicked photos \t\n$requestFile  ${parent.screen.imageBody}  ${parent.screen.image} ${parent.screen.image!!.name} ${parent.screen.image!!.nameWithoutExtension} $extFrom  ")

                    // The count argument is the total number of photos, the same for every upload.
                    parent.screen.loadgetattachfile(parent.userid, parent.journalidSubmit,parent.screen.imageBody, "PSN",parent.language,parent.screen.photos?.size!!)

                }

                if((parent.screen.photos?.size ?: 0) <= 0){
                    parent.screen.showDialogSubmitCommlete()
                }

                Log.d(parent.screen.TAG, "Success::\t\nbody ${response.body()}  \t\nmessage ${response.message()}")
            }else if (response.body()?.head?.errorflag.equals("Y") || !response.body()?.head?.errorcode.equals("0")){
                dialogValidate(response.body()?.head?.errordesc.toString())
                Log.d(parent.screen.TAG, "Errorcode::\t\n${response.body()?.head?.errorcode} \t\n${response.body()?.head?.errordesc}")
            }else{
                Log.d(parent.screen.TAG, "Fail:: \t\n$response \t\nbody ${response.body()} \t\nmessage ${response.message()}")
            }
        } else {
            Log.e(parent.screen.TAG, response.errorBody()?.string())
        }
    }

}
