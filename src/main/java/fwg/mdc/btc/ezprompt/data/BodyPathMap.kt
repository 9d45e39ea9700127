/*
 * Groups user, site, language, year, absence, date-range, reason and remarks values as nullable
 * strings under their JSON keys. It has no @Expose, so a Gson instance set to exclude unexposed
 * fields would skip every field. Because every property has a default, Kotlin also generates a
 * no-argument constructor.
 */
package fwg.mdc.btc.ezprompt.data

import com.google.gson.annotations.SerializedName

data class BodyPathMap(


    @SerializedName("userid")
    var userid: String? = null,
    @SerializedName("site")
    var site: String? = null,
    @SerializedName("language")
    var language: String? = null,
    @SerializedName("yearly")
    var yearly: String? = null,

    @SerializedName("absenceid")
    var absenceid: String? = null,

    @SerializedName("alldayflag")
    var alldayflag: String? = null,

    @SerializedName("startdate")
    var startdate: String? = null,

    @SerializedName("enddate")
    var enddate: String? = null,

    @SerializedName("reasonid")
    var reasonid: String? = null,

    @SerializedName("remarks")
    var remarks: String? = null
)
