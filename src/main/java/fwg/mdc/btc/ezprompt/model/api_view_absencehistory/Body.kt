/*
 * Gson fills this absence-history response body from the JSON keys named in each SerializedName
 * annotation.
 */
package fwg.mdc.btc.ezprompt.model.api_view_absencehistory

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so absent keys remain null.
 */
data class Body(

	@field:SerializedName("empname")
	val empname: String? = null,

	@field:SerializedName("listabsencehistory")
	val listabsencehistory: List<ListabsencehistoryItem?>? = null,

	@field:SerializedName("period_enddate")
	val periodEnddate: String? = null,

	@field:SerializedName("userid")
	val userid: String? = null,

	@field:SerializedName("period_startdate")
	val periodStartdate: String? = null
)
