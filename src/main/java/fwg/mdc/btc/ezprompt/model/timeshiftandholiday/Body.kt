package fwg.mdc.btc.ezprompt.model.timeshiftandholiday

import com.google.gson.annotations.SerializedName

/**
 * Model class for shift on and holiday
 *
 *
 */
data class Body(

	@field:SerializedName("shiftid")
	val shiftid: String? = null,

	@field:SerializedName("offdayflag")
	val offdayflag: String? = null,

	@field:SerializedName("userid")
	val userid: String? = null,

	@field:SerializedName("holiday")
	val holiday: String? = null

)
