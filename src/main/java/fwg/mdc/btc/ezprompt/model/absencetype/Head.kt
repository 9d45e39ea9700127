/*
 * Header of the absence-type response; every field, including the error flag and code, is a
 * nullable string left null when missing.
 */
package fwg.mdc.btc.ezprompt.model.absencetype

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
