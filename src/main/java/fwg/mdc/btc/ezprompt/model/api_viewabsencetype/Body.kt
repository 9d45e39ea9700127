/*
 * Carries the response body: employee name, a list of paid-type groups and the year selection.
 */
package fwg.mdc.btc.ezprompt.model.api_viewabsencetype

import com.google.gson.annotations.SerializedName

data class Body(

	@field:SerializedName("empname")
	val empname: String? = null,

	@field:SerializedName("paidtype")
	val paidtype: List<PaidtypeItem?>? = null,

	@field:SerializedName("years")
	val years: Years? = null
)
