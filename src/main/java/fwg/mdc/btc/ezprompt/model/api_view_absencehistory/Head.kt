/*
 * Carries the response header that Gson reads from JSON: error flag, code and description, plus
 * the method and model strings.
 */
package fwg.mdc.btc.ezprompt.model.api_view_absencehistory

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
