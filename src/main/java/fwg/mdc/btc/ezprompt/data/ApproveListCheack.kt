/*
 * Carries a nullable select-all flag and a background resource name for Gson, and flagCheckAll
 * stays null, not false, when its key is missing.
 */
package fwg.mdc.btc.ezprompt.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApproveListCheack(

    @Expose
    @SerializedName("flagCheckAll")
    var flagCheckAll: Boolean? = null,
    @Expose
    @SerializedName("backgroundResource")
    var backgroundResource: String? = null
)
