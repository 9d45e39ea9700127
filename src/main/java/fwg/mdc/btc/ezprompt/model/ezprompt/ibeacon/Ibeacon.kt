/*
 * Pairs an ibeacon header and body as one whole reply, parsed by Gson from the head and body keys
 * and sent through a Parcel.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.ibeacon

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Ibeacon(
    @SerializedName("head")
    val head: Head,
    @SerializedName("body")
    val body: Body
) : Parcelable {
    constructor(parcel: Parcel) : this(
        Head.CREATOR.createFromParcel(parcel),
        Body.CREATOR.createFromParcel(parcel)
    ) {
    }

    /**
     * Head and body are written back to back with no marker, so the constructor must read head
     * first and body second.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        head.writeToParcel(parcel, 0)
        body.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Ibeacon> {
        override fun createFromParcel(parcel: Parcel): Ibeacon {
            return Ibeacon(parcel)
        }

        override fun newArray(size: Int): Array<Ibeacon?> {
            return arrayOfNulls(size)
        }
    }
}
