/*
 * Holds one team list record as read from JSON by Gson, with each property bound to its JSON key
 * through SerializedName, so renaming a Kotlin property does not change the key it is read from.
 */
package fwg.mdc.btc.ezprompt.data.appprovalModel

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a null default, so Kotlin also generates a no-argument constructor, and keys
 * absent from the JSON stay null. Dates, times and duration stay raw strings and are not parsed
 * here. Only stickyID and sizeData are typed as Int.
 */
data class ListteamItemData(
    @SerializedName("userid"         ) var userid         : String? = null,
    @SerializedName("empname"        ) var empname        : String? = null,
    @SerializedName("paidtype"       ) var paidtype       : String? = null,
    @SerializedName("endtime"        ) var endtime        : String? = null,
    @SerializedName("reasonnm"       ) var reasonnm       : String? = null,
    @SerializedName("starttime"      ) var starttime      : String? = null,
    @SerializedName("id"             ) var id             : String? = null,
    @SerializedName("startdate"      ) var startdate      : String? = null,
    @SerializedName("employeeid"     ) var employeeid     : String? = null,
    @SerializedName("duration"       ) var duration       : String? = null,
    @SerializedName("enddate"        ) var enddate        : String? = null,
    @SerializedName("reasonid"       ) var reasonid       : String? = null,
    @SerializedName("absenceid"      ) var absenceid      : String? = null,
    @SerializedName("absencedate"    ) var absencedate    : String? = null,
    @SerializedName("absencenm"      ) var absencenm      : String? = null,
    @SerializedName("stickyID"      ) var stickyID        : Int?    = null,
    @SerializedName("sizeData"      ) var sizeData        : Int?    = null,
    @SerializedName("remarks"        ) var remarks        : String? = null,
    @SerializedName("attachfile"     ) var attachfile     : String? = null
)
