/*
 * Holds the response body as Gson reads it: site, userid and a module list whose entries may
 * themselves be null.
 */
package fwg.mdc.btc.ezprompt.model.api_getmodulelist

import com.google.gson.annotations.SerializedName

data class Body(

	@SerializedName("site")
	val site: String? = null,

	@SerializedName("listmodules")
	val listmodules: List<ListmodulesItem?>? = null,

	@SerializedName("userid")
	val userid: String? = null
)
