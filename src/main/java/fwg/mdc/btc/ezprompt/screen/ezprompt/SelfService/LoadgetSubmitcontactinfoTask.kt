/*
 * Submits a journal's contact info when run: email, mobile, and two address groups prefixed c and
 * r, each with address1, district, amphur, province, zipcode and country, with sameflag between
 * them. getSubmitcontactinfo is subscribed on the io scheduler and unsubscribed on computation.
 * Its reply goes to SubmitcontactinfoSuccess or SubmitcontactinfoError on the main thread, each
 * built with this task.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService

import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoadgetSubmitcontactinfoTask(val screen: SelfServiceSubmitEmpinfoScreen,
                                val userid: String,
                                val journalid: String,
                                val email: String,
                                val mobile: String,
                                val caddress1: String,
                                val cdistrict: String,
                                val camphur: String,
                                val cprovince: String,
                                val czipcode: String,
                                val sameflag: String,
                                val raddress1: String,
                                val rdistrict: String,
                                val ramphur: String,
                                val rprovince: String,
                                val rzipcode: String,
                                val language: String,
                                val ccountry: String,
                                val rcountry: String) : Runnable {

    override fun run() {
        // All eighteen strings are passed positionally. ccountry and rcountry come after language
        // rather than beside their addresses, so this order must follow the service's parameter
        // list, not the address grouping.
        Service.callretrofit.getSubmitcontactinfo(
                userid, journalid, email, mobile,
                caddress1, cdistrict, camphur, cprovince, czipcode,
                sameflag, raddress1, rdistrict, ramphur, rprovince, rzipcode,
                language, ccountry, rcountry
        )
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SubmitcontactinfoSuccess(this), SubmitcontactinfoError(this))
    }
}
