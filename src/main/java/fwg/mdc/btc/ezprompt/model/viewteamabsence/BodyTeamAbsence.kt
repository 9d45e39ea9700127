/*
 * Gson-mapped response body that pairs one user id and name with a nullable list of ListteamItem
 * entries.
 */
package fwg.mdc.btc.ezprompt.model.viewteamabsence

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class BodyTeamAbsence(

	@field:SerializedName("empname")
	val empname: String? = null,

	@field:SerializedName("listteam")
	val listteam: ArrayList<ListteamItem>? = null,

	@field:SerializedName("userid")
	val userid: String? = null
)
