/*
 * Status part of the login response: error flag, code and description plus method and model, all
 * nullable strings that Gson reads by their keys.
 */
package fwg.mdc.btc.ezprompt.model.ezlogin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Head(
    @SerializedName("errordesc")
    val errordesc: String?=null,
    @SerializedName("method")
    val method: String?=null,
    @SerializedName("errorflag")
    val errorflag: String?=null,
    @SerializedName("model")
    val model: String?=null,
    @SerializedName("errorcode")
    val errorcode: String?=null
)
