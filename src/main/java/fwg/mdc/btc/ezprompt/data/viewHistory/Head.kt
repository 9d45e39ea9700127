/*
 * Models the header fields of the same JSON reply, read by Gson through the serialized names.
 */
package fwg.mdc.btc.ezprompt.data.viewHistory

import com.google.gson.annotations.SerializedName

/**
 * The error flag, code and description are nullable strings, so callers must check for null before
 * comparing them.
 */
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
