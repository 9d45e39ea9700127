/*
 * Gson maps a single JSON year value, kept as a string.
 */
package fwg.mdc.btc.ezprompt.data.view_absence_type

import com.google.gson.annotations.SerializedName

data class ListyearItemData(

	@field:SerializedName("year")
	var year: String? = null
)
