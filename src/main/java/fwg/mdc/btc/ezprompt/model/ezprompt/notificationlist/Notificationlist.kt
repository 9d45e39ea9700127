/*
 * Gson model of a notification list reply: a head plus a body whose listnotification holds entries
 * with id, type, description, date and status, all as strings.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.notificationlist

import com.google.gson.annotations.SerializedName
import fwg.mdc.btc.ezprompt.model.ezprompt.head.Head

data class Notificationlist(
    @SerializedName("head") val head: Head? = null,
    @SerializedName("body") val body: Body? = null
)

data class Body(
    @SerializedName("listnotification") val listnotification: List<ListnotificationItem>? = null
)

/**
 * Any key missing from an entry stays null.
 */
data class ListnotificationItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("date") val date: String? = null,
    @SerializedName("status") val status: String? = null
)
