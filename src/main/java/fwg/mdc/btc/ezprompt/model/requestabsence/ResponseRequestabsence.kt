/*
 * Top-level absence-request reply pairing this package's Head and Body, each of which is null if
 * its JSON key is missing.
 */
package fwg.mdc.btc.ezprompt.model.requestabsence

import com.google.gson.annotations.SerializedName

data class ResponseRequestabsence(

        @field:SerializedName("head")
        val head: Head? = null,

        @field:SerializedName("body")
        val body: Body? = null
)
