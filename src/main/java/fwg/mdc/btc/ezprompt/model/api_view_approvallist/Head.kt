/*
 * Gson fills this header of ResponseApprovallist from same-named JSON keys; all five fields are
 * nullable Strings, so an absent key leaves null.
 */
package fwg.mdc.btc.ezprompt.model.api_view_approvallist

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
