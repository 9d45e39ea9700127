/*
 * Gson maps a year description and a listyear array, each element parsed as ListyearItemData; both
 * stay null when absent.
 */
package fwg.mdc.btc.ezprompt.data.view_absence_type

import com.google.gson.annotations.SerializedName

data class YearsData(

	@field:SerializedName("yeardesc")
	val yeardesc: String? = null,

	@field:SerializedName("listyear")
	val listyear: List<ListyearItemData>? = null
)
