/*
 * Gson target for the clock time reply, split into the Head status and the Body data.
 */
package fwg.mdc.btc.ezprompt.model.viewclocktime

import com.google.gson.annotations.SerializedName

data class ResponseViewClockTime(

	@field:SerializedName("head")
	val head: Head? = null,

	@field:SerializedName("body")
	val body: Body? = null
)
