/*
 * Gson maps one absence type entry's JSON keys onto nullable fields, all strings except stickyID,
 * which is read as an Int.
 */
package fwg.mdc.btc.ezprompt.data.view_absence_type

import com.google.gson.annotations.SerializedName

/**
 * The properties are var, so callers can reassign them after parsing.
 */
data class ListtypeItemData(

	@field:SerializedName("paidtype")
	var paidtype: String? = null,

	@field:SerializedName("description")
	var description: String? = null,

	@field:SerializedName("absencetype")
	var absencetype: String? = null,

	@field:SerializedName("absencetypeid")
	var absencetypeid: String? = null,

	@field:SerializedName("stickyID")
	var stickyID:Int?=null

)
