/*
 * Holds the header of a response as five strings (error description, method, error flag, model and
 * error code), each bound to its JSON key for Gson. It parcels them as five consecutive strings in
 * declaration order, and CREATOR reads them back in that order.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsence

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
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errordesc)
        parcel.writeString(method)
        parcel.writeString(errorflag)
        parcel.writeString(model)
        parcel.writeString(errorcode)
    }

    companion object CREATOR : Parcelable.Creator<Head> {
        override fun createFromParcel(parcel: Parcel): Head {
            // Arguments are read by position, so their order must match writeToParcel exactly.
            // Each !! throws if a null string is read.
            return Head(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Head?> {
            return arrayOfNulls(size)
        }
    }
}
