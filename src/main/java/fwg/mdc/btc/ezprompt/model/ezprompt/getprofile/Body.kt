/*
 * Carries a profile payload parsed by Gson, made of seventeen string fields and a nested Ibeacon,
 * and lets it travel between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel walk the fields in the same order. Ibeacon's own fields sit in the
 * middle of the stream, right after gps. Reading lines up again at userid only if Ibeacon's reader
 * consumes exactly what its writer produced.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.getprofile

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The empty-string defaults fill in only for arguments omitted in a Kotlin constructor call.
 * ibeacon has no default, so every such call must supply one.
 */
data class Body(
    @SerializedName("photoimage")
    val photoimage: String = "",
    @SerializedName("role")
    val role: String = "",
    @SerializedName("usertsurname")
    val usertsurname: String = "",
    @SerializedName("change")
    val change: String = "",
    @SerializedName("mobile")
    val mobile: String = "",
    @SerializedName("underlines")
    val underlines: String = "",
    @SerializedName("usertype")
    val usertype: String = "",
    @SerializedName("comname")
    val comname: String = "",
    @SerializedName("gps")
    val gps: String = "",
    @SerializedName("ibeacon")
    val ibeacon: Ibeacon,
    @SerializedName("userid")
    val userid: String = "",
    @SerializedName("gpscheckinflag")
    val gpscheckinflag: String = "",
    @SerializedName("compid")
    val compid: String = "",
    @SerializedName("usertname")
    val usertname: String = "",
    @SerializedName("expire")
    val expire: String = "",
    @SerializedName("email")
    val email: String = "",
    @SerializedName("key")
    val key: String = "",
    @SerializedName("branchname")
    val branchname: String = ""
): Parcelable {

    /**
     * The order here is the wire format that createFromParcel depends on. Inserting a field means
     * adding its write and its read at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(photoimage)
        parcel.writeString(role)
        parcel.writeString(usertsurname)
        parcel.writeString(change)
        parcel.writeString(mobile)
        parcel.writeString(underlines)
        parcel.writeString(usertype)
        parcel.writeString(comname)
        parcel.writeString(gps)
        // Ibeacon is written inline, without its class name
        ibeacon.writeToParcel(parcel, 0)
        parcel.writeString(userid)
        parcel.writeString(gpscheckinflag)
        parcel.writeString(compid)
        parcel.writeString(usertname)
        parcel.writeString(expire)
        parcel.writeString(email)
        parcel.writeString(key)
        parcel.writeString(branchname)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Body> {
        override fun createFromParcel(parcel: Parcel): Body {
            // Each !! throws a NullPointerException if the parcel holds a null at that position,
            // so a write and read round trip succeeds only while every string field is non-null.
            // The tenth argument is read by Ibeacon's creator directly, matching the inline write.
            return Body(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                Ibeacon.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Gives a null-filled array of the requested size, as Parcelable.Creator requires for
         * reading typed arrays.
         */
        override fun newArray(size: Int): Array<Body?> {
            return arrayOfNulls(size)
        }
    }
}
