/*
 * Holds one absence entry that Gson reads, using the same six string keys as ListapprovalItem.
 * Nothing is parsed, and any absent key stays null.
 */
package fwg.mdc.btc.ezprompt.model.viewabsencehistory

import com.google.gson.annotations.SerializedName

data class ListwaitingapprovalItem(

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

	@field:SerializedName("absencenm")
	val absencenm: String? = null
)
