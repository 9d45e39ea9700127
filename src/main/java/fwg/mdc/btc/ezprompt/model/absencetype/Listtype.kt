/*
 * One absence type with its id, as nested in a paid type's "listtype" array.
 */
package fwg.mdc.btc.ezprompt.model.absencetype

import com.google.gson.annotations.SerializedName

data class Listtype(

	@field:SerializedName("absencetype")
	val absencetype: String? = null,

	@field:SerializedName("absencetypeid")
	val absencetypeid: String? = null
)
