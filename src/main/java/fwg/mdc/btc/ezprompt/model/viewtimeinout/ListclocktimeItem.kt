/*
 * Maps one clock-time row from JSON through Gson; dates, times and absence stay unparsed strings,
 * and a missing key leaves its field null.
 */
package fwg.mdc.btc.ezprompt.model.viewtimeinout

import com.google.gson.annotations.SerializedName

data class ListclocktimeItem(
    @SerializedName("clockdate")
    val clockdate: String? = null,

    @SerializedName("datein")
    val datein: String? = null,

    @SerializedName("absence")
    val absence: String? = null,

    @SerializedName("dateout")
    val dateout: String? = null,

    @SerializedName("timein")
    val timein: String? = null,

    @SerializedName("timeout")
    val timeout: String? = null
)
