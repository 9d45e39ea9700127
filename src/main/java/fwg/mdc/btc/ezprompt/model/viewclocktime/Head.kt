/*
 * Gson reads this status header into strings, so errorflag and errorcode are compared as text, not
 * as numbers or booleans. Absent keys stay null.
 */
package fwg.mdc.btc.ezprompt.model.viewclocktime

import com.google.gson.annotations.SerializedName

data class Head(

	@field:SerializedName("errordesc")
	val errordesc: String? = null,

	@field:SerializedName("method")
	val method: String? = null,

	@field:SerializedName("errorflag")
	val errorflag: String? = null,

	@field:SerializedName("model")
	val model: String? = null,

	@field:SerializedName("errorcode")
	val errorcode: String? = null
)
