/*
 * Holds five optional status strings of a response head and moves them through a Parcel in
 * declaration order. Inside Educationlist it is written before the body.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Educationlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Head(
    @SerializedName("errordesc")
    val errordesc: String? = "",
    @SerializedName("method")
    val method: String? = "",
    @SerializedName("errorflag")
    val errorflag: String? = "",
    @SerializedName("model")
    val model: String? = "",
    @SerializedName("errorcode")
    val errorcode: String? = "",
) : Parcelable {
    /**
     * Each readString takes the next string slot, so these arguments must line up with the write
     * order. A null written for any field comes back as null rather than the empty-string default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because Head is written first inside Educationlist, any change in how many strings go out
     * here shifts every Body read that follows.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errordesc)
        parcel.writeString(method)
        parcel.writeString(errorflag)
        parcel.writeString(model)
        parcel.writeString(errorcode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Head> = object : Parcelable.Creator<Head> {
            override fun createFromParcel(parcel: Parcel): Head {
                return Head(parcel)
            }

            override fun newArray(size: Int): Array<Head?> {
                return arrayOfNulls(size)
            }
        }
    }
}
