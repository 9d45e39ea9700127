/*
 * One module entry in Body.listmodules, with its id, image value, status and inbox total.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.FeedAPI.NewFeedAPI

import com.google.gson.annotations.SerializedName

/**
 * totalinbox is a String, so it must be converted to a number before any arithmetic.
 */
data class ListmodulesItem(

	@field:SerializedName("moduleid")
	val moduleid: String? = null,

	@field:SerializedName("moduleimage")
	val moduleimage: String? = null,

	@field:SerializedName("status")
	val status: String? = null,

	@field:SerializedName("totalinbox")
	val totalinbox: String? = null
)
