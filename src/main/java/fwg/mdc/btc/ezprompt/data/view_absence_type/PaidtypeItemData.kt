/*
 * Gson maps a paidtype code and description, plus a nested listtype array whose elements each
 * become a ListtypeItemData.
 */
package fwg.mdc.btc.ezprompt.data.view_absence_type

import com.google.gson.annotations.SerializedName

data class PaidtypeItemData(
	@field:SerializedName("paidtype")
	var paidtype: String? = null,

	@field:SerializedName("description")
	var description: String? = null,

	@field:SerializedName("listtype")
	var listtype: List<ListtypeItemData>? = null,


	)
