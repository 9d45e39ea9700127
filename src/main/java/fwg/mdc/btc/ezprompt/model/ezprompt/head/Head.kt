/*
 * Holds a response header parsed by Gson from keys such as errorcode and errordesc, and lets
 * Android carry it through a Parcel. A header can contain another header, so writing and reading
 * recurse through the nested chain. All six values may be null, since Parcel strings can hold
 * null.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.head

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Head(
    @SerializedName("head")
    val head: Head? = null,
    @SerializedName("errordesc")
    val errordesc: String? = null,
    @SerializedName("method")
    val method: String? = null,
    @SerializedName("errorflag")
    val errorflag: String? = null,
    @SerializedName("model")
    val model: String? = null,
    @SerializedName("errorcode")
    val errorcode: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        // A leading int flags whether the nested head is present
        if (parcel.readInt() != 0) CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val nestedHead = head
        // Writes 1 followed by the nested header inline, or just 0. An outer header holding one
        // inner header therefore writes 1, then 0, then the five inner strings, then the five
        // outer strings.
        if (nestedHead != null) {
            parcel.writeInt(1)
            nestedHead.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(errordesc)
        parcel.writeString(method)
        parcel.writeString(errorflag)
        parcel.writeString(model)
        parcel.writeString(errorcode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Head> {
        override fun createFromParcel(parcel: Parcel): Head {
            return Head(parcel)
        }

        override fun newArray(size: Int): Array<Head?> {
            return arrayOfNulls(size)
        }
    }
}
