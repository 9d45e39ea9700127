/*
 * Top-level response that Gson fills: a Head and a Body, either of which may be null.
 */
package fwg.mdc.btc.ezprompt.model.api_getmodulelist

import com.google.gson.annotations.SerializedName

data class ResponseModulelist(

	@SerializedName("head")
	val head: Head? = null,

	@SerializedName("body")
	val body: Body? = null
)
