/*
 * Top-level Gson target; head and body stay null when their keys are absent.
 */
package fwg.mdc.btc.ezprompt.model.api_view_approvallist

import com.google.gson.annotations.SerializedName

data class ResponseApprovallist(

	@field:SerializedName("head")
	val head: Head? = null,

	@field:SerializedName("body")
	val body: Body? = null
)
