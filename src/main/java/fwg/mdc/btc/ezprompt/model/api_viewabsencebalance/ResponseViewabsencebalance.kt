/*
 * Top-level reply for Gson; head or body stays null if its key is absent.
 */
package fwg.mdc.btc.ezprompt.model.api_viewabsencebalance

import com.google.gson.annotations.SerializedName

data class ResponseViewabsencebalance(
        @SerializedName("head")
        val head: Head? = null,
        @SerializedName("body")
        val body: Body? = null
)
