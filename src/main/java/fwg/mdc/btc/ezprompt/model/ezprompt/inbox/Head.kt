/*
 * Carries the header of an inbox response: an error description, a method, an error flag, a model
 * and an error code, all nullable strings that Gson maps from their JSON keys. To parcel it, the
 * five strings are written in declaration order, and the parcel constructor reads them back in
 * that same order.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.inbox

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Head(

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
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    /**
     * Every field is a String, so swapping two writes here would not fail, and the values would
     * come back quietly exchanged.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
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
