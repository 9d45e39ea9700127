/*
 * Body of a FeedAPI message: site, user id and module entries, each left null when absent from the
 * JSON.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.FeedAPI.NewFeedAPI

import com.google.gson.annotations.SerializedName

data class Body(

	@field:SerializedName("site")
	val site: String? = null,

	@field:SerializedName("listmodules")
	val listmodules: List<ListmodulesItem>? = null,

	@field:SerializedName("userid")
	val userid: String? = null
)
