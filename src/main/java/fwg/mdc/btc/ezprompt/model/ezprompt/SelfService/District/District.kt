/*
 * Gson model of a district lookup reply, whose body holds a province, an amphur and the districts
 * as name/id pairs. Because every constructor parameter has a default, Kotlin generates a
 * no-argument constructor, so keys missing from the JSON stay null and readers must check for
 * null.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.District

import com.google.gson.annotations.SerializedName
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Head

data class District(
    @SerializedName("head") val head: Head? = null,
    @SerializedName("body") val body: Body? = null
)

data class Body(
    @SerializedName("province") val province: String? = null,
    @SerializedName("amphur") val amphur: String? = null,
    @SerializedName("districtmap") val districtmap: List<DistrictmapItem>? = null
)

data class DistrictmapItem(
    @SerializedName("name") val name: String? = null,
    @SerializedName("id") val id: String? = null
)
