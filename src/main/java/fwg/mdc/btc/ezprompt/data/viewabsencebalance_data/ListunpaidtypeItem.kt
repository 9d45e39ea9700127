/*
 * Maps one JSON object, through Gson, onto mutable nullable properties, so callers may change
 * values after parsing; stickyID is the only number.
 */
package fwg.mdc.btc.ezprompt.data.viewabsencebalance_data

import com.google.gson.annotations.SerializedName

/**
 * As in ListpaidtypeItem, the JSON key balance fills balanceday, and a missing key leaves its
 * property null.
 */
data class ListunpaidtypeItem(

	@field:SerializedName("balanceminute")
	var balanceminute: String? = null,

	@field:SerializedName("entitlement")
	var entitlement: String? = null,

	@field:SerializedName("absencetype")
	var absencetype: String? = null,

	@field:SerializedName("balance")
	var balanceday: String? = null,

	@field:SerializedName("balancehour")
	var balancehour: String? = null,

	@field:SerializedName("absenceid")
	var absenceid: String? = null,

	@field:SerializedName("stickyID")
	var stickyID: Int? = null

)
