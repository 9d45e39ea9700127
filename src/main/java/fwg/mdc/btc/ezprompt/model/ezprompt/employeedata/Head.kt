/*
 * Carries the five strings of a response head object: errordesc, method, errorflag, model and
 * errorcode. It moves them through a Parcel. writeToParcel and the Parcel constructor must list
 * these fields in the same order, because each value is read back only by its position.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.employeedata

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Head(
        @SerializedName("errordesc")
        val errordesc: String ? = null,
        @SerializedName("method")
        val method: String ? = null,
        @SerializedName("errorflag")
        val errorflag: String ? = null,
        @SerializedName("model")
        val model: String ? = null,
        @SerializedName("errorcode")
        val errorcode: String ? = null
) : Parcelable {
    /**
     * Reads exactly five strings in declaration order, and nulls come back as null. Employeelist
     * reads a Head from its own parcel before the Body, so this constructor must consume exactly
     * the five entries that writeToParcel wrote.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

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
            return Head(parcel)
        }

        override fun newArray(size: Int): Array<Head?> {
            return arrayOfNulls(size)
        }
    }
}
