package fwg.mdc.btc.ezprompt.model.viewabsencehistory

import com.google.gson.annotations.SerializedName

/**
 * view absence History at absence
 *
 *
 */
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
