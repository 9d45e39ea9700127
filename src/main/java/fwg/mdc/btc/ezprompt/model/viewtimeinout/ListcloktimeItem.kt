/*
 * Maps a shorter clock-time row holding only the date, time in and time out, all as nullable
 * strings.
 */
package fwg.mdc.btc.ezprompt.model.viewtimeinout

import com.google.gson.annotations.SerializedName

data class ListcloktimeItem(
    @SerializedName("clockdate")
    val clockdate: String? = null,
    @SerializedName("timein")
    val timein: String? = null,
    @SerializedName("timeout")
    val timeout: String? = null
)
