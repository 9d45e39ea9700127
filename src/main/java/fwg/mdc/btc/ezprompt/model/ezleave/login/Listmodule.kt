/*
 * Holds one module entry as four nullable strings, filled by Gson from JSON and passed between
 * Android components as a Parcelable; the status property is read from the "statuscheckname" key,
 * not from a key named status.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.login

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Listmodule(
    @SerializedName("moduleid") var moduleid: String? = null,
    @SerializedName("modulename") var modulename: String? = null,
    @SerializedName("moduleimage") var moduleimage: String? = null,
    @SerializedName("statuscheckname") var status: String? = null
): Parcelable {
    /**
     * Reads the four strings back in the order writeToParcel writes them; because every property
     * is nullable, a null that was written comes back as null instead of failing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(moduleid)
        parcel.writeString(modulename)
        parcel.writeString(moduleimage)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Listmodule> {
        override fun createFromParcel(parcel: Parcel): Listmodule {
            return Listmodule(parcel)
        }

        override fun newArray(size: Int): Array<Listmodule?> {
            return arrayOfNulls(size)
        }
    }
}
