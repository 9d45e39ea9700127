/*
 * Top-level Gson shape pairing a Head with a Body; either may be null.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.FeedAPI.NewFeedAPI

import com.google.gson.annotations.SerializedName

data class FeedAPI(

	@field:SerializedName("head")
	val head: Head? = null,

	@field:SerializedName("body")
	val body: Body? = null
)
