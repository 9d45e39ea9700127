/*
 * Holds one approval entry keyed by user, absence and approval ids. Gson maps each field to its
 * @SerializedName key and leaves it null when the key is absent.
 */
package fwg.mdc.btc.ezprompt.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApproveListAll(

    @Expose
    @SerializedName("userid")
    var userid: String? = null,

    @Expose
    @SerializedName("absenceid")
    var absenceid: String? = null,

    @Expose
    @SerializedName("approveid")
    var approveid: String? = null,

    @Expose
    @SerializedName("approvalflag")
    var approvalflag: String? = null
)
