/*
 * Models the body of the absence-history JSON reply, which Gson fills through the serialized
 * names.
 */
package fwg.mdc.btc.ezprompt.data.viewHistory

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a key missing from the JSON stays null, and the period dates
 * stay raw strings with no parsing.
 */
data class Body(
    @SerializedName("empname")
    val empname: String? = null,
    @SerializedName("listabsencehistory")
    val listabsencehistory: List<ListabsencehistoryItem>? = null,
    @SerializedName("period_enddate")
    val periodEnddate: String? = null,
    @SerializedName("userid")
    val userid: String? = null,
    @SerializedName("period_startdate")
    val periodStartdate: String? = null
)
