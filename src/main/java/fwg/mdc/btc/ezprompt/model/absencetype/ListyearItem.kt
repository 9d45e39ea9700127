/*
 * One entry that holds a year value as a nullable string.
 */
package fwg.mdc.btc.ezprompt.model.absencetype

import com.google.gson.annotations.SerializedName

data class ListyearItem(

	@field:SerializedName("year")
	val year: String? = null
)
