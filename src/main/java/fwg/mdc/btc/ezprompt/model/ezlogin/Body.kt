/*
 * Holds the body of a login response as fourteen nullable strings that Gson fills through the
 * SerializedName keys, and lets the object be passed between Android components as a Parcelable.
 * writeToParcel writes the fields in declaration order, and the Parcel constructor reads them back
 * by position in that same order.
 */
package fwg.mdc.btc.ezprompt.model.ezlogin

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Body(
    @SerializedName("photoimage")
    val photoimage: String?=null,
    @SerializedName("role")
    val role: String?=null,
    @SerializedName("usertsurname")
    val usertsurname: String?=null,
    @SerializedName("change")
    val change: String?=null,
    @SerializedName("underlines")
    val underlines: String?=null,
    @SerializedName("usertype")
    val usertype: String?=null,
    @SerializedName("comname")
    val comname: String?=null,
    @SerializedName("gps")
    val gps: String?=null,
    @SerializedName("userid")
    val userid: String?=null,
    @SerializedName("compid")
    val compid: String?=null,
    @SerializedName("usertname")
    val usertname: String?=null,
    @SerializedName("email")
    val email: String?=null,
    @SerializedName("key")
    val key: String?=null,
    @SerializedName("branchname")
    val branchname: String?=null
) : Parcelable {
    /**
     * Reads the strings by position, so this order must match writeToParcel exactly. A new field
     * has to be added in the same slot in both places, or values land in the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Writes every field, including nulls, in declaration order; flags are not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(photoimage)
        parcel.writeString(role)
        parcel.writeString(usertsurname)
        parcel.writeString(change)
        parcel.writeString(underlines)
        parcel.writeString(usertype)
        parcel.writeString(comname)
        parcel.writeString(gps)
        parcel.writeString(userid)
        parcel.writeString(compid)
        parcel.writeString(usertname)
        parcel.writeString(email)
        parcel.writeString(key)
        parcel.writeString(branchname)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field the Parcelable
     * mechanism looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<Body> {
        override fun createFromParcel(parcel: Parcel): Body {
            return Body(parcel)
        }

        /**
         * Returns an array of nulls of the requested size for the caller to fill.
         */
        override fun newArray(size: Int): Array<Body?> {
            return arrayOfNulls(size)
        }
    }
}
