/*
 * Gson maps the reply body onto these nullable fields; paidtype nests PaidtypeItem groups, which
 * in turn nest ListtypeItem entries.
 */
package fwg.mdc.btc.ezprompt.model.api_viewabsencebalance

import com.google.gson.annotations.SerializedName

data class Body(
        @SerializedName("paidtype")
        val paidtype: List<PaidtypeItem>? = null,
        @SerializedName("periodenddate")
        val periodenddate: String? = null,
        @SerializedName("empname")
        val empname: String? = null,
        @SerializedName("userid")
        val userid: String? = null
)
