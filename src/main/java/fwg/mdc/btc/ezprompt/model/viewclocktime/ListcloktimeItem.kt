/*
 * Holds one clock record: date, shift and in and out times as raw strings, and flag as a list of
 * strings. Any absent key stays null.
 */
package fwg.mdc.btc.ezprompt.model.viewclocktime

import com.google.gson.annotations.SerializedName

data class ListcloktimeItem(

	@field:SerializedName("clockdate")
	val clockdate: String? = null,

	@field:SerializedName("flag")
	val flag: List<String>? = null,

	@field:SerializedName("shift")
	val shift: String? = null,

	@field:SerializedName("timein")
	val timein: String? = null,

	@field:SerializedName("timeout")
	val timeout: String? = null
)
