/*
 * Holds the status fields of a response header, which Gson fills from the JSON keys named in the
 * annotations. An instance can travel in a Parcel: its five strings are written in declaration
 * order and read back in that same order.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.Contactlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Head(

        @field:SerializedName("errordesc")
        val errordesc: String? = null,

        @field:SerializedName("method")
        val method: String? = null,

        @field:SerializedName("errorflag")
        val errorflag: String? = null,

        @field:SerializedName("model")
        val model: String? = null,

        @field:SerializedName("errorcode")
        val errorcode: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A Parcel stores values without their names, so this write order must match the read
        // order in createFromParcel. Swapping two lines here would swap those fields on read.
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
            // Each readString call takes the next string that writeToParcel wrote, so the argument
            // positions line up with the constructor's parameter order. A null that was written
            // comes back as null.
            return Head(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<Head?> {
            return arrayOfNulls(size)
        }
    }
}
