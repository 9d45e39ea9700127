/*
 * Holds one peer record read from JSON by Gson, with each key mapped to a nullable string.
 */
package fwg.mdc.btc.ezprompt.model.organization

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so keys absent from the JSON stay null; note that the key
 * "Ext" is capitalized while the property is ext.
 */
data class Listpeer(
        @Expose
        @SerializedName("userid")
        var userid: String? = null,
        @Expose
        @SerializedName("empname")
        var empname: String? = null,
        @Expose
        @SerializedName("position")
        var position: String? = null,
        @Expose
        @SerializedName("department")
        var department: String? = null,
        @Expose
        @SerializedName("email")
        var email: String? = null,
        @Expose
        @SerializedName("tel")
        var tel: String? = null,
        @Expose
        @SerializedName("Ext")
        var ext: String? = null
)
