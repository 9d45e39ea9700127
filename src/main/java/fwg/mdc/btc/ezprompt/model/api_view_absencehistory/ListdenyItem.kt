/*
 * Holds one entry of an absence-history JSON list. Gson fills each field from the key named in its
 * SerializedName annotation, so a property can be renamed without changing which key it reads.
 */
package fwg.mdc.btc.ezprompt.model.api_view_absencehistory

import com.google.gson.annotations.SerializedName

/**
 * Only statuscode, cancel and absdate are var and can be changed after parsing. Because this is a
 * data class, changing them also changes equals and hashCode.
 */
data class ListdenyItem(
    @SerializedName("duration") val duration: String? = null,
    @SerializedName("enddate") val enddate: String? = null,
    @SerializedName("additional") val additional: String? = null,
    @SerializedName("absenceid") val absenceid: String? = null,
    @SerializedName("startdate") val startdate: String? = null,
    @SerializedName("absencedate") val absencedate: String? = null,
    @SerializedName("absencenm") val absencenm: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("statuscode") var statuscode: String? = null,
    @SerializedName("cancel") var cancel: String? = null,
    @SerializedName("absdate") var absdate: String? = null,
    @SerializedName("attachfile") val attachfile: String? = null,

    )
