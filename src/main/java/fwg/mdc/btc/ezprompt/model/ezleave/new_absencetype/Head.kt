/*
 * Holds the header of an absence-type response: five strings for error description, method, error
 * flag, model and error code, each defaulting to an empty string. They go into the Parcel in
 * declaration order, and the Parcel constructor reads them back in that same order. Reordering
 * only one side would swap values between fields.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_absencetype

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Head(
    @SerializedName("errordesc") val errordesc: String = "",
    @SerializedName("method") val method: String = "",
    @SerializedName("errorflag") val errorflag: String = "",
    @SerializedName("model") val model: String = "",
    @SerializedName("errorcode") val errorcode: String = ""
): Parcelable {
    /**
     * Each read is forced non-null with !!, so a null string in the Parcel throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!) {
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
