/*
 * Holds one pending entry of the absence-history response, mapped by Gson from the key in each
 * SerializedName annotation. Every field defaults to null, so a key missing from the JSON leaves
 * its field null.
 */
package fwg.mdc.btc.ezprompt.model.api_view_absencehistory

import com.google.gson.annotations.SerializedName

/**
 * stdate and startdate are read as separate keys, as are endate and enddate. index is an Int, so
 * Gson fails the whole parse if that key holds non-numeric text.
 */
data class ListwaitingapprovalItem(
    @SerializedName("cancel") val cancel: String? = null,
    @SerializedName("stdate") val stdate: String? = null,
    @SerializedName("endate") val endate: String? = null,
    @SerializedName("additional") val additional: String? = null,
    @SerializedName("index") val index: Int? = null,
    @SerializedName("startdate") val startdate: String? = null,
    @SerializedName("duration") val duration: String? = null,
    @SerializedName("statuscode") val statuscode: String? = null,
    @SerializedName("enddate") val enddate: String? = null,
    @SerializedName("attachfile") val attachfile: String? = null,
    @SerializedName("absdate") val absdate: String? = null,
    @SerializedName("absenceid") val absenceid: String? = null,
    @SerializedName("absencedate") val absencedate: String? = null,
    @SerializedName("absencenm") val absencenm: String? = null,
    @SerializedName("status") val status: String? = null
)
