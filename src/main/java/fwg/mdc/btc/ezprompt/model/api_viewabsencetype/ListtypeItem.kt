/*
 * An absence-type entry within a paid-type group: its type and id, both strings.
 */
package fwg.mdc.btc.ezprompt.model.api_viewabsencetype

import com.google.gson.annotations.SerializedName

data class ListtypeItem(

	@field:SerializedName("absencetype")
	val absencetype: String? = null,

	@field:SerializedName("absencetypeid")
	val absencetypeid: String? = null
)
