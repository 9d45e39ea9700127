/*
 * Holds the response body that Gson reads from JSON: a user id, start and end strings, and the
 * clock-time rows.
 */
package fwg.mdc.btc.ezprompt.model.viewtimeinout

import com.google.gson.annotations.SerializedName

data class Body(
    @SerializedName("listclocktime")
    val listclocktime: List<ListclocktimeItem>? = null,

    @SerializedName("start")
    val start: String? = null,

    @SerializedName("end")
    val end: String? = null,

    @SerializedName("userid")
    val userid: String? = null
)
