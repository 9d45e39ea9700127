/*
 * Gson fills one entry of a listtype array; its balance and entitlement values stay strings, so
 * callers must parse them.
 */
package fwg.mdc.btc.ezprompt.model.api_viewabsencebalance

import com.google.gson.annotations.SerializedName

/**
 * Only mintake and mintype are var, so they can be reassigned after parsing.
 */
data class ListtypeItem(
        @SerializedName("balanceminute")
        val balanceminute: String? = null,
        @SerializedName("entitlement")
        val entitlement: String? = null,
        @SerializedName("absencetype")
        val absencetype: String? = null,
        @SerializedName("balanceday")
        val balanceday: String? = null,
        @SerializedName("balancehour")
        val balancehour: String? = null,
        @SerializedName("absencetypeid")
        val absencetypeid: String? = null,
        @SerializedName("mintake")
        var mintake: String? = null,
        @SerializedName("mintype")
        var mintype: String? = null
)
