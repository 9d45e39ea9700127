/*
 * Applies the edit-contact-info response to the screen. When the HTTP call succeeds and the header
 * reports no error, it stores the body, copies the contact fields into the screen's submit fields
 * and runs checkData, then starts the country load. An error header shows its description in a
 * dialog, and HTTP failures only log the error body.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService

import android.util.Log
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editcontactinfo.Editcontactinfo

import io.reactivex.functions.Consumer

import retrofit2.Response

class EditContactinfoSuccessConsumer(private val loader: EditContactinfoLoadRunnable): Consumer<Response<Editcontactinfo>>{
    override fun accept(response: Response<Editcontactinfo>) {

        Log.d(loader.screen.TAG, "loadgetEditcontactinfo:: " + response)
        // isSuccessful looks only at HTTP codes 200 through 299; the header inside the body
        // decides success for the application.
        if (response.isSuccessful) {


            // Either test is enough: errorflag "N" with errorcode "7" counts as success, and so
            // does errorcode "0" with flag "Y". With no body or head, both sides compare null and
            // are false.
            if (response.body()?.head?.errorflag.equals("N") || response.body()?.head?.errorcode.equals("0")) {

                /*======================================= Success response ==================================*/

                loader.screen.body = response.body()?.body
                // Any?.toString turns a null journalid into the text "null", and the contact
                // fields below behave the same way.
                loader.screen.journalidSubmit = response.body()?.body?.journalid.toString()
                val contactInfo = response.body()?.body?.contactinfo
                if(contactInfo != null ){
                    loader.screen.emailSubmit = contactInfo.email.toString()
                    loader.screen.mobileSubmit = contactInfo.mobile.toString()
                    // LNTSubmit is always cleared here and is not read from the response.
                    loader.screen.LNTSubmit = ""
                    loader.screen.caddressSubmit = contactInfo.caddress.toString()
                    loader.screen.cdistrictSubmit = contactInfo.cdistrict.toString()
                    loader.screen.camphurSubmit = contactInfo.camphur.toString()
                    loader.screen.cprovinceSubmit = contactInfo.cprovince.toString()
                    // czipcode is the one field assigned without toString, so its value passes
                    // through unchanged.
                    loader.screen.czipcodeSubmit = contactInfo.czipcode
                    loader.screen.raddressSubmit = contactInfo.raddress.toString()
                    loader.screen.rdistrictSubmit = contactInfo.rdistrict.toString()
                    loader.screen.ramphurSubmit = contactInfo.ramphur.toString()
                    loader.screen.rprovinceSubmit = contactInfo.rprovince.toString()
                    loader.screen.rzipcodeSubmit = contactInfo.rzipcode.toString()
                    loader.screen.sameflagSubmit = contactInfo.sameflag.toString()
                    loader.screen.ccountrySubmit = contactInfo.ccountrycode.toString()
                    loader.screen.rcountrySubmit =  contactInfo.rcountrycode.toString()

                    // checkData runs only after every submit field above is set, and it is skipped
                    // when contactinfo is missing.
                    loader.screen.checkData()
                }

                // Country loading runs even without contactinfo; a missing response body passes
                // null.
                loader.screen.loadgetCountry(loader.language, response.body()?.body)

                Log.d(loader.screen.TAG,
                        "Success::\t\n" +
                        "body " +
                        "" +
                        "${response.body()}"+
                        "  \t\n" +
                        "message " +
                        "${response.message()}")
            }else if (response.body()?.head?.errorflag.equals("Y") || !response.body()?.head?.errorcode.equals("0")) {
                // The description is put into a string, so a response without head or errordesc
                // shows the text "null" in the dialog.
                dialogValidate("${response.body()?.head?.errordesc}")
                Log.d(loader.screen.TAG, "Errorcode::\t\n" +
                        "${response.body()?.head?.errorcode}"+
                        " \t\n" +
                        "${response.body()?.head?.errordesc}")
            }else{
                Log.d(loader.screen.TAG,
                        "Fail:: \t\n" +
                        "${response}"+
                        " \t\n" +
                        "body " +
                        "${response.body()}"+
                        " \t\n" +
                        "message " +
                        "${response.message()}")
            }
        }else{
            // errorBody().string() reads the error stream, so that body can be consumed only once.
            Log.e(loader.screen.TAG, response.errorBody()?.string())
        }

    }
}
