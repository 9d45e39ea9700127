/*
 * Maps one JSON object, through Gson, onto read-only nullable string properties that keep their
 * null default when a key is absent.
 */
package fwg.mdc.btc.ezprompt.data.viewabsencebalance_data

import com.google.gson.annotations.SerializedName

/**
 * The JSON key balance fills balanceday; the other keys match their property names.
 */
data class ListpaidtypeItem(

    @field:SerializedName("balanceminute")
    val balanceminute: String? = null,

    @field:SerializedName("entitlement")
    val entitlement: String? = null,

    @field:SerializedName("absencetype")
    val absencetype: String? = null,

    @field:SerializedName("balance")
    val balanceday: String? = null,

    @field:SerializedName("balancehour")
    val balancehour: String? = null,

    @field:SerializedName("absenceid")
    val absenceid: String? = null

)
