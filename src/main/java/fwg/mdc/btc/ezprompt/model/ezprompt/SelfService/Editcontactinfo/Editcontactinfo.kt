package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editcontactinfo

import com.google.gson.annotations.SerializedName
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Head

data class Editcontactinfo(
    @SerializedName("head") val head: Head? = null,
    @SerializedName("body") val body: Body? = null
)

// The province/amphur/district lists of both addresses have CamphurmapItem's shape ({name, id}).
typealias CprovincemapItem = CamphurmapItem
typealias RprovincemapItem = CamphurmapItem
typealias RamphurmapItem = CamphurmapItem
typealias RdistrictmapItem = CamphurmapItem
