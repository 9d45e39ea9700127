/*
 * Holds the body part of a login reply as sixteen nullable strings, which Gson fills from the JSON
 * keys named in the annotations. Android can also flatten it into a Parcel and rebuild it.
 * writeToParcel writes every field in declaration order, and CREATOR reads them back by position
 * in that same order, so the two lists must always match.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.login

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Body(

    @field:SerializedName("photoimage")
    val photoimage: String? = null,

    @field:SerializedName("role")
    val role: String? = null,

    @field:SerializedName("usertsurname")
    val usertsurname: String? = null,

    @field:SerializedName("change")
    val change: String? = null,

    @field:SerializedName("underlines")
    val underlines: String? = null,

    @field:SerializedName("usertype")
    val usertype: String? = null,

    @field:SerializedName("comname")
    val comname: String? = null,

    @field:SerializedName("gps")
    val gps: String? = null,

    @field:SerializedName("userid")
    val userid: String? = null,

    @field:SerializedName("gpscheckinflag")
    val gpscheckinflag: String? = null,

    @field:SerializedName("compid")
    val compid: String? = null,

    @field:SerializedName("usertname")
    val usertname: String? = null,

    @field:SerializedName("expire")
    val expire: String? = null,

    @field:SerializedName("email")
    val email: String? = null,

    @field:SerializedName("key")
    val key: String? = null,

    @field:SerializedName("branchname")
    val branchname: String? = null
) : Parcelable {

    /**
     * Parcel.writeString accepts null and records it so the matching readString gives null back,
     * which keeps absent JSON values absent after the round trip; the parameter flags is not used
     * here.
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
        parcel.writeString(gpscheckinflag)
        parcel.writeString(compid)
        parcel.writeString(usertname)
        parcel.writeString(expire)
        parcel.writeString(email)
        parcel.writeString(key)
        parcel.writeString(branchname)
    }

    /**
     * Zero says the parcel carries no special objects such as file descriptors, which holds
     * because every field is a plain string.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Body> {
        override fun createFromParcel(parcel: Parcel): Body {
            // Each readString fills the constructor parameter in the same position, from
            // photoimage first to branchname last. A field added or moved in one list but not the
            // other shifts every later value into the wrong field without any error.
            return Body(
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
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Gives the empty typed array that the Parcelable.Creator contract asks for when a whole
         * array of these objects is unparcelled.
         */
        override fun newArray(size: Int): Array<Body?> {
            return arrayOfNulls(size)
        }
    }
}
