/*
 * Top-level Gson target that pairs Head and Body; either one stays null when its JSON object is
 * missing.
 */
package fwg.mdc.btc.ezprompt.model.clocktimedata

import com.google.gson.annotations.SerializedName

data class ResponseClockMeData (
	@SerializedName("head") val head : Head? = null,
	@SerializedName("body") val body : Body? = null
)
