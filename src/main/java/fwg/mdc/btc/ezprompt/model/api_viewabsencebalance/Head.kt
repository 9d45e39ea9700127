/*
 * Gson fills these reply header fields; errorflag and errorcode arrive as strings, so callers
 * compare them as text rather than numbers.
 */
package fwg.mdc.btc.ezprompt.model.api_viewabsencebalance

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
