/*
 * One clock-in and clock-out record parsed by Gson from the keys clockdate, datein, dateout,
 * timein and timeout; each field is a nullable string.
 */
package fwg.mdc.btc.ezprompt.data.viewtimeinout

import com.google.gson.annotations.SerializedName

data class ListcloktimeItem(

	@field:SerializedName("clockdate")
	val clockdate: String? = null,

	@field:SerializedName("datein")
	val datein: String? = null,

	@field:SerializedName("dateout")
	val dateout: String? = null,

	@field:SerializedName("timein")
	val timein: String? = null,

	@field:SerializedName("timeout")
	val timeout: String? = null
)
