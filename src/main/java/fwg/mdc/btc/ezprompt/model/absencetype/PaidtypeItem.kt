/*
 * A paid type with its description and the absence types listed under it, all nullable.
 */
package fwg.mdc.btc.ezprompt.model.absencetype

import com.google.gson.annotations.SerializedName

data class PaidtypeItem(

	@field:SerializedName("paidtype")
	val paidtype: String? = null,

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("listtype")
	val listtype: List<Listtype>? = null
)
