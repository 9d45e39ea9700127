/*
 * Holds the header of an ibeacon reply for Gson parsing and Parcel transfer. It is the flat form
 * of the other Head type, with no nested header. Values are non-null and default to empty strings.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.ibeacon

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Head(
    @SerializedName("errordesc")
    val errordesc: String = "",
    @SerializedName("method")
    val method: String = "",
    @SerializedName("errorflag")
    val errorflag: String = "",
    @SerializedName("model")
    val model: String = "",
    @SerializedName("errorcode")
    val errorcode: String = ""
) : Parcelable {
    /**
     * The read order must match writeToParcel: errordesc, method, errorflag, model, errorcode.
     * Reordering either side swaps the fields without any error, and reading a null makes !!
     * throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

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
