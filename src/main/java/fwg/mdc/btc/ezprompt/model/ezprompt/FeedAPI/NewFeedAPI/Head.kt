/*
 * Header of a FeedAPI message with the method and model names plus an error flag, code and
 * description, all held as nullable strings.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.FeedAPI.NewFeedAPI

import com.google.gson.annotations.SerializedName

data class Head(

	@field:SerializedName("errordesc")
	val errordesc: String? = null,

	@field:SerializedName("method")
	val method: String? = null,

	@field:SerializedName("errorflag")
	val errorflag: String? = null,

	@field:SerializedName("model")
	val model: String? = null,

	@field:SerializedName("errorcode")
	val errorcode: String? = null
)
