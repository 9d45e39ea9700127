/*
 * Holds the reply header fields errordesc, method, errorflag, model and errorcode, which Gson
 * fills from the JSON keys, and makes them Parcelable. writeToParcel writes the five strings in
 * declaration order, and createFromParcel passes five reads to the constructor by position, so
 * reordering either side swaps field values.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.HeadBody

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Head(@SerializedName("errordesc") val errordesc: String = "",
                @SerializedName("method") val method: String = "",
                @SerializedName("errorflag") val errorflag: String = "",
                @SerializedName("model") val model: String = "",
                @SerializedName("errorcode") val errorcode: String = ""):Parcelable{

    companion object CREATOR : Parcelable.Creator<Head> {
        override fun newArray(size: Int): Array<Head?> = kotlin.arrayOfNulls(size)
        /**
         * Arguments bind by position: the first string read becomes errordesc and the fifth
         * becomes errorcode, which matches the write order below.
         */
        override fun createFromParcel(parcel: Parcel): Head =
                Head(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(errordesc)
        writeString(method)
        writeString(errorflag)
        writeString(model)
        writeString(errorcode)
    }
}
