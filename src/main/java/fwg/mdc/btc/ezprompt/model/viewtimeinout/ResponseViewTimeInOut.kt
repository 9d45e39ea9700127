/*
 * Gson root object that pairs a Head with a Body; either one may be null.
 */
package fwg.mdc.btc.ezprompt.model.viewtimeinout

import com.google.gson.annotations.SerializedName

data class ResponseViewTimeInOut(
    @SerializedName("head")
    val head: Head? = null,

    @SerializedName("body")
    val body: Body? = null
)
