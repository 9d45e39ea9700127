/*
 * Wraps the header and body of a module list response as the top-level object Gson fills, and
 * parcels both nested objects. Each one is written after an int flag of 1, or as a lone 0 when it
 * is null. The Parcel constructor reads each flag before it decides whether to call that type's
 * creator.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.modulelist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Modulelist(
    @SerializedName("head")
    val head: Head? = null,
    @SerializedName("body")
    val body: Body? = null
) : Parcelable {
    /**
     * Arguments are evaluated in order, so the head flag and the head record are read before the
     * body flag.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) Head.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) Body.CREATOR.createFromParcel(parcel) else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // each nested object is preceded by a presence flag
        val head = this.head
        if (head != null) {
            parcel.writeInt(1)
            head.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val body = this.body
        if (body != null) {
            parcel.writeInt(1)
            body.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Modulelist> {
        override fun createFromParcel(parcel: Parcel): Modulelist {
            return Modulelist(parcel)
        }

        override fun newArray(size: Int): Array<Modulelist?> {
            return arrayOfNulls(size)
        }
    }
}
