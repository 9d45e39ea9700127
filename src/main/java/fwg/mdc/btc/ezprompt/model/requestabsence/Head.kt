/*
 * Header of the absence-request reply, holding the error flag, code, description, method and model
 * as nullable strings that stay null when a key is missing.
 */
package fwg.mdc.btc.ezprompt.model.requestabsence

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
