/*
 * Root of the parsed response; body is a var, so callers may replace it.
 */
package fwg.mdc.btc.ezprompt.model.api_viewabsencetype

import com.google.gson.annotations.SerializedName

data class ResponseViewAbsenseType(

	@field:SerializedName("head")
	val head: Head? = null,

	@field:SerializedName("body")
	var body: Body? = null
)
