/*
 * Root of the absence-type response, with a head of status fields and a body that can be replaced.
 */
package fwg.mdc.btc.ezprompt.model.absencetype

import com.google.gson.annotations.SerializedName

data class ResponseViewAbsenseType(

	@field:SerializedName("head")
	val head: Head? = null,

	@field:SerializedName("body")
	var body: Body? = null
)
