/*
 * Holds one entry of ListapprovalItem.listabsencerequest as Gson reads it; every value, dates,
 * times and duration included, stays a nullable String, so nothing is parsed or checked here.
 */
package fwg.mdc.btc.ezprompt.model.api_view_approvallist

import com.google.gson.annotations.SerializedName

/**
 * Callers must parse startdate, enddate, starttime, endtime and duration themselves and allow for
 * null, since a missing key yields null.
 */
data class ListabsencerequestItem(

	@field:SerializedName("paidtype")
	val paidtype: String? = null,

	@field:SerializedName("reasonnm")
	val reasonnm: String? = null,

	@field:SerializedName("endtime")
	val endtime: String? = null,

	@field:SerializedName("starttime")
	val starttime: String? = null,

	@field:SerializedName("startdate")
	val startdate: String? = null,

	@field:SerializedName("duration")
	val duration: String? = null,

	@field:SerializedName("enddate")
	val enddate: String? = null,

	@field:SerializedName("reasonid")
	val reasonid: String? = null,

	@field:SerializedName("attachfile")
	val attachfile: String? = null,

	@field:SerializedName("absenceid")
	val absenceid: String? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("absencedate")
	val absencedate: String? = null,

	@field:SerializedName("remarks")
	val remarks: String? = null,

	@field:SerializedName("absencenm")
	val absencenm: String? = null
)
