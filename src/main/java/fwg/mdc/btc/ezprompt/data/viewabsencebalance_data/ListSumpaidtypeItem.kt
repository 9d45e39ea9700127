/*
 * Holds one JSON object, read by Gson, as nullable mutable properties that stay null when their
 * key is absent; every value is text except stickyID, which Gson reads as a number.
 */
package fwg.mdc.btc.ezprompt.data.viewabsencebalance_data

import com.google.gson.annotations.SerializedName

/**
 * Each property reads the JSON key of its own name, so balanceday here comes from balanceday, not
 * from balance as in the other two types.
 */
data class ListSumpaidtypeItem(

	@field:SerializedName("balanceminute")
	var balanceminute: String? = null,

	@field:SerializedName("entitlement")
	var entitlement: String? = null,

	@field:SerializedName("absencetype")
	var absencetype: String? = null,

	@field:SerializedName("balanceday")
	var balanceday: String? = null,

	@field:SerializedName("balancehour")
	var balancehour: String? = null,

	@field:SerializedName("absencetypeid")
	var absencetypeid: String? = null,

	@field:SerializedName("stickyID")
	var stickyID: Int? = null,

	@field:SerializedName("mintake")
	var mintake: String? = null,

	@field:SerializedName("mintype")
	var mintype: String? = null

)
