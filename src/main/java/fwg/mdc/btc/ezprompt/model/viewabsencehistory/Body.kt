package fwg.mdc.btc.ezprompt.model.viewabsencehistory

import com.google.gson.annotations.SerializedName

/**
 * view absence History at absence
 *
 *
 */
data class Body(

	@field:SerializedName("empname")
	val empname: String? = null,

	@field:SerializedName("listabsencehistory")
	var listabsencehistory: ArrayList<ListabsencehistoryItem>? = null,

	@field:SerializedName("period_enddate")
	val periodEnddate: String? = null,

	@field:SerializedName("userid")
	val userid: String? = null,

	@field:SerializedName("period_startdate")
	val periodStartdate: String? = null
)
