/*
 * Describes one entry of the approval list as Gson decodes it: dates, duration, absence name,
 * status and attachment, all kept as nullable strings.
 */
package fwg.mdc.btc.ezprompt.model.api_view_absencehistory

import com.google.gson.annotations.SerializedName

/**
 * Only statuscode, cancel and absdate are var, so they can be reassigned after parsing; every
 * other property stays fixed once built.
 */
data class ListapprovalItem(

	@field:SerializedName("duration")
	val duration: String? = null,

	@field:SerializedName("enddate")
	val enddate: String? = null,

	@field:SerializedName("additional")
	val additional: String? = null,

	@field:SerializedName("absenceid")
	val absenceid: String? = null,

	@field:SerializedName("startdate")
	val startdate: String? = null,

	@field:SerializedName("absencedate")
	val absencedate: String? = null,

	@field:SerializedName("absencenm")
	val absencenm: String? = null,

	@field:SerializedName("status")
	val status: String? = null,

	@field:SerializedName("statuscode")
	var statuscode: String? = null,

	@field:SerializedName("cancel")
	var cancel: String? = null,

	@field:SerializedName("absdate")
	var absdate: String? = null,

	@field:SerializedName("attachfile")
		val attachfile : String?=null
)
