/*
 * Top-level login response that Gson maps from its head and body objects.
 */
package fwg.mdc.btc.ezprompt.model.ezlogin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EzmobileLogin(
    @SerializedName("head")
    val head: Head?=null,
    @SerializedName("body")
    val body: Body?=null
)
