/*
 * One paidtype group inside Body, holding its description and a nullable listtype list of
 * ListtypeItem entries.
 */
package fwg.mdc.btc.ezprompt.model.api_viewabsencebalance

import com.google.gson.annotations.SerializedName

data class PaidtypeItem(
        @SerializedName("paidtype")
        var paidtype: String? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("listtype")
        val listtype: List<ListtypeItem>? = null
)
