/*
 * Wraps the response's top-level head and body objects, and leaves either one null when its key is
 * missing.
 */
package fwg.mdc.btc.ezprompt.model.api_view_absencehistory

import com.google.gson.annotations.SerializedName

data class ResponseAbsencehistory(
    @SerializedName("head")
    val head: Head? = null,
    @SerializedName("body")
    val body: Body? = null
)
