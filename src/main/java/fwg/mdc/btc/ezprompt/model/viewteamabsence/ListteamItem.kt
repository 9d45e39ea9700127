/*
 * One entry of the listteam JSON array; Gson fills each nullable string field, which is left null
 * when its key is missing.
 */
package fwg.mdc.btc.ezprompt.model.viewteamabsence

import com.google.gson.annotations.SerializedName

data class ListteamItem(

	@field:SerializedName("empname")
	val empname: String? = null,

	@field:SerializedName("image")
	val image: String? = null,

	@field:SerializedName("underlines")
	val underlines: String? = null,

	@field:SerializedName("userid")
	val userid: String? = null
)
