/*
 * Gson maps the JSON head and body objects onto these two nullable fields.
 */
package fwg.mdc.btc.ezprompt.data.viewHistory

import com.google.gson.annotations.SerializedName

data class ResponseHistory(

	@field:SerializedName("head")
	val head: Head? = null,

	@field:SerializedName("body")
	val body: Body? = null
)
