/*
 * Groups one history entry into three lists, each keyed by its JSON name.
 */
package fwg.mdc.btc.ezprompt.data.viewHistory

import com.google.gson.annotations.SerializedName

/**
 * Entries of listdeny are typed Any, so Gson yields generic maps or primitives for them instead of
 * a typed item.
 */
data class ListabsencehistoryItem(
    @SerializedName("listapproval")
    val listapproval: List<ListapprovalItem?>? = null,
    @SerializedName("listdeny")
    val listdeny: List<Any?>? = null,
    @SerializedName("listwaitingapproval")
    val listwaitingapproval: List<ListwaitingapprovalItem?>? = null
)
