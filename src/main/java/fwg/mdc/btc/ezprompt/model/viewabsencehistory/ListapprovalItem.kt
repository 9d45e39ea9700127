/*
 * Holds one absence entry that Gson reads from JSON, with each field bound to its key by
 * SerializedName. Dates and durations stay raw strings, and any absent key leaves its field null.
 */
package fwg.mdc.btc.ezprompt.model.viewabsencehistory

import com.google.gson.annotations.SerializedName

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

	@field:SerializedName("absencenm")
	val absencenm: String? = null
)
