/*
 * Carries the body part of a clock response: five nullable string fields bound by SerializedName
 * keys and reached through ResponseClockMeData.body.
 */
package fwg.mdc.btc.ezprompt.model.clocktimedata

import com.google.gson.annotations.SerializedName

data class Body (

	@SerializedName("emplid") val emplid : String? = null,
	@SerializedName("emppicture") val emppicture : String? = null,
	@SerializedName("position") val position : String? = null,
	@SerializedName("userid") val userid : String? = null,
	@SerializedName("username") val username : String? = null
)
