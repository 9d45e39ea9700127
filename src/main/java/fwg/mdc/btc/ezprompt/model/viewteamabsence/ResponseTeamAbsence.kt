/*
 * Top-level response wrapper; Gson maps the JSON key body onto bodyTeamAbsence, beside head.
 */
package fwg.mdc.btc.ezprompt.model.viewteamabsence

import com.google.gson.annotations.SerializedName

data class ResponseTeamAbsence(

	@field:SerializedName("head")
	val head: Head? = null,

	@field:SerializedName("body")
	val bodyTeamAbsence: BodyTeamAbsence? = null
)
