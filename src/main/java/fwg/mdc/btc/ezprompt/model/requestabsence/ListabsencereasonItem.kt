/*
 * One absence reason, pairing an id with its name, each read by Gson from its own key.
 */
package fwg.mdc.btc.ezprompt.model.requestabsence

import com.google.gson.annotations.SerializedName

data class ListabsencereasonItem(

	@field:SerializedName("reasonid")
	val reasonid: String? = null,

	@field:SerializedName("reasonnm")
	val reasonnm: String? = null
)
