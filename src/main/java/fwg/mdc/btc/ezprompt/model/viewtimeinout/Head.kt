/*
 * Carries the response header that Gson reads from JSON; every field, including the error flag and
 * code, stays a raw nullable string.
 */
package fwg.mdc.btc.ezprompt.model.viewtimeinout

import com.google.gson.annotations.SerializedName

data class Head(
    @SerializedName("errordesc")
    val errordesc: String? = null,

    @SerializedName("method")
    val method: String? = null,

    @SerializedName("errorflag")
    val errorflag: String? = null,

    @SerializedName("model")
    val model: String? = null,

    @SerializedName("errorcode")
    val errorcode: String? = null
)
