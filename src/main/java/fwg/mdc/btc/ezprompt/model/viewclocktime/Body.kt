/*
 * Carries the listcloktime entries and userid, and Gson leaves either null when its key is absent.
 */
package fwg.mdc.btc.ezprompt.model.viewclocktime

import com.google.gson.annotations.SerializedName

data class Body(

	@field:SerializedName("listcloktime")
	val listcloktime: List<ListcloktimeItem>? = null,

	@field:SerializedName("userid")
	val userid: String? = null
)
