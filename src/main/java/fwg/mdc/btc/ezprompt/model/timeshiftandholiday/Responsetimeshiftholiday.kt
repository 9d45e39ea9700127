package fwg.mdc.btc.ezprompt.model.timeshiftandholiday

import com.google.gson.annotations.SerializedName

/**
 * Model class for shift on and holiday
 *
 *
 */
data class Responsetimeshiftholiday(

	@field:SerializedName("head")
	val head: Head? = null,

	@field:SerializedName("body")
	val body: Body? = null

)
