/*
 * Gson maps the response's head and body keys here, and either stays null if its key is absent.
 */
package fwg.mdc.btc.ezprompt.model.viewabsencehistory

import com.google.gson.annotations.SerializedName

data class ResponseAbsencehistory(

	@field:SerializedName("head")
	val head: Head? = null,

	@field:SerializedName("body")
	val body: Body? = null
)
