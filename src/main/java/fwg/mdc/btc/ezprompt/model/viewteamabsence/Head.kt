/*
 * Gson-mapped response header with method, model and error flag, code and description, each a
 * nullable string defaulting to null.
 */
package fwg.mdc.btc.ezprompt.model.viewteamabsence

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
