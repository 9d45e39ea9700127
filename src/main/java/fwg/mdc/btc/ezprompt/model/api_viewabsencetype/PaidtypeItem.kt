/*
 * A paid-type group with its description and nested absence-type entries; list elements may
 * themselves be null.
 */
package fwg.mdc.btc.ezprompt.model.api_viewabsencetype

import com.google.gson.annotations.SerializedName

data class PaidtypeItem(

	@field:SerializedName("paidtype")
	val paidtype: String? = null,

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("listtype")
	val listtype: List<ListtypeItem?>? = null
)
