package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Neweducation

import com.google.gson.annotations.SerializedName
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Head

data class Neweducation(
    @SerializedName("head") val head: Head? = null,
    @SerializedName("body") val body: Body? = null
)

// The level and major lists have DegreemapItem's shape ({name, id}).
typealias LevelmapItem = DegreemapItem
typealias MajormapItem = DegreemapItem
