/*
 * Maps the "ibeacon", "userid" and "generalinfo" JSON keys and writes them into a Parcel one after
 * another: the Ibeacon's data, one string, then the Generalinfo's data.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Empinfo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Body(
        @SerializedName("ibeacon")
    val ibeacon: Ibeacon,
        @SerializedName("userid")
    val userid: String? = null,
        @SerializedName("generalinfo")
    val generalinfo: Generalinfo
): Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes. Nested objects are stored inline with no
     * type tag, so reordering either side shifts every later field.
     */
    constructor(parcel: Parcel) : this(
            Ibeacon.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            Generalinfo.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ibeacon.writeToParcel(parcel, 0)
        parcel.writeString(userid)
        generalinfo.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Body> {
        override fun createFromParcel(parcel: Parcel): Body {
            return Body(parcel)
        }

        override fun newArray(size: Int): Array<Body?> {
            return arrayOfNulls(size)
        }
    }
}
