/*
 * Groups one user's absence requests under userid and empname; Gson builds one per listapproval
 * entry in Body.
 */
package fwg.mdc.btc.ezprompt.model.api_view_approvallist

import com.google.gson.annotations.SerializedName

data class ListapprovalItem(

	@field:SerializedName("empname")
	val empname: String? = null,

	@field:SerializedName("userid")
	val userid: String? = null,

	@field:SerializedName("listabsencerequest")
	val listabsencerequest: List<ListabsencerequestItem>? = null
)
