/*
 * Gson model of a province reply: a head and a body whose provincemap lists name and id pairs.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Province

import com.google.gson.annotations.SerializedName
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Head

data class Province(
    @SerializedName("head") val head: Head? = null,
    @SerializedName("body") val body: Body? = null
)

data class Body(
    @SerializedName("provincemap") val provincemap: List<ProvincemapItem>? = null
)

/**
 * Both fields default to null when their key is absent from the reply.
 */
data class ProvincemapItem(
    @SerializedName("name") val name: String? = null,
    @SerializedName("id") val id: String? = null
)
