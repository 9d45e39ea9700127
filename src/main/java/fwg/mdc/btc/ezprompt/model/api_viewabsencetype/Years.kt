/*
 * Year data: a description plus a list of year strings whose elements may be null.
 */
package fwg.mdc.btc.ezprompt.model.api_viewabsencetype

import com.google.gson.annotations.SerializedName

data class Years(

	@field:SerializedName("yeardesc")
	val yeardesc: String? = null,

	@field:SerializedName("listyear")
	val listyear: List<String?>? = null
)
