/*
 * Models one entry of the listapproval array, keeping every value, dates and duration included, as
 * a nullable string.
 */
package fwg.mdc.btc.ezprompt.data.viewHistory

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other models, these properties are var, so code can change an entry after Gson fills
 * it, and each one is null when its key is absent.
 */
data class ListapprovalItem(
    @SerializedName("duration")
    var duration: String? = null,
    @SerializedName("enddate")
    var enddate: String? = null,
    @SerializedName("additional")
    var additional: String? = null,
    @SerializedName("absenceid")
    var absenceid: String? = null,
    @SerializedName("startdate")
    var startdate: String? = null,
    @SerializedName("absencenm")
    var absencenm: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("statuscheckname")
    var statuscheckname: String? = null,
    @SerializedName("absencedate")
    var absencedate: String? = null,
    @SerializedName("statuscode")
    var statuscode: String? = null,
    @SerializedName("cancel")
    var cancel: String? = null,
    @SerializedName("absdate")
    var absdate: String? = null,
    @SerializedName("attachfile")
    var attachfile: String? = null,
)
