/*
 * Keeps one shared, mutable set of app settings: string defaults for a timeout and two flags, plus
 * relative paths to PDF documents and image folders.
 */
package com.cyrozo.sharepreferrent

class ConfigServer {
    private object Holder{
        val INSTANCE = ConfigServer()
    }
    companion object{
        /**
         * Every caller of instance gets the same object, the one built once inside Holder.
         */
        val instance: ConfigServer by lazy { Holder.INSTANCE }
    }

    var timeOut = "20"
    var systemStatusOnOff = "1"
    var defaultMap = "1"

    var agreementNurse = "/files/pdf/agreement/medapp_agreement_nu.pdf"
    var agreement = "/files/pdf/agreement/medapp_agreement.pdf"
    var privacy = "/files/pdf/private/medapp.pdf"
    var manualNurse = "/files/pdf/manual/manual_medapp_nu.pdf"
    var manual = "/files/pdf/manual/manual_medapp.pdf"
    var bankInfo = "/image/bank/bank_info.png"
    /**
     * These folder paths end with a slash, so a file name can be appended directly.
     */
    var paymentInfoPath = "/image/order/payment_evidence/"
    var packageInfoPath = "/image/package/"
    var bankInfoPath = "/image/bank/"
    var howtoPath = "/image/howto/"
    var medicinePath = "/image/medicine"
}
