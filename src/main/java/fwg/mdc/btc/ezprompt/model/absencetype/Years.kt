/*
 * Year data with a description and a year list, which is read as one string.
 */
package fwg.mdc.btc.ezprompt.model.absencetype

import com.google.gson.annotations.SerializedName

data class Years(

	@field:SerializedName("yeardesc")
	val yeardesc: String? = null,

	@field:SerializedName("listyear")
	val listyear: String? = null
)
