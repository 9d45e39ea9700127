/*
 * Gson maps the JSON body onto these nullable fields, building one ListapprovalItem per
 * listapproval entry; totalapproval is read as a number.
 */
package fwg.mdc.btc.ezprompt.model.api_view_approvallist

import com.google.gson.annotations.SerializedName

data class Body(

	@field:SerializedName("empname")
	val empname: String? = null,

	@field:SerializedName("listapproval")
	val listapproval: List<ListapprovalItem>? = null,

	@field:SerializedName("totalapproval")
	val totalapproval: Int? = null,

	@field:SerializedName("userid")
	val userid: String? = null
)
