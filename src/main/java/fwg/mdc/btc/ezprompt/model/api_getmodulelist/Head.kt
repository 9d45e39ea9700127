/*
 * Holds the response head as Gson reads it: error flag, code and description, plus method and
 * model, all as nullable strings.
 */
package fwg.mdc.btc.ezprompt.model.api_getmodulelist

import com.google.gson.annotations.SerializedName

data class Head(

	@SerializedName("errordesc")
	val errordesc: String? = null,

	@SerializedName("method")
	val method: String? = null,

	@SerializedName("errorflag")
	val errorflag: String? = null,

	@SerializedName("model")
	val model: String? = null,

	@SerializedName("errorcode")
	val errorcode: String? = null
)
