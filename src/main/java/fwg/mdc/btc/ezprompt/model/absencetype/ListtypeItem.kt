/*
 * Same JSON shape as Listtype: an absence type name and its id.
 */
package fwg.mdc.btc.ezprompt.model.absencetype

import com.google.gson.annotations.SerializedName

data class ListtypeItem(

	@field:SerializedName("absencetype")
	val absencetype: String? = null,

	@field:SerializedName("absencetypeid")
	val absencetypeid: String? = null
)
