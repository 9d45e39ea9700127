/*
 * Body of the absence-type response, holding paid types and year data, each null when absent.
 */
package fwg.mdc.btc.ezprompt.model.absencetype

import com.google.gson.annotations.SerializedName

data class Body(

	@field:SerializedName("paidtype")
	val paidtype: List<PaidtypeItem>? = null,

	@field:SerializedName("years")
	val years: Years? = null
)
