/*
 * Holds the response header read from the JSON "head" object; every field, error flag and code
 * included, is a nullable string.
 */
package fwg.mdc.btc.ezprompt.model.api_viewabsencetype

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
