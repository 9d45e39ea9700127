/*
 * Holds the response header, which carries an error description, method, error flag, model and
 * error code taken from JSON. It parcels these as five strings in declaration order.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.organization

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
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, and readString returns it, so absent fields stay null.
        dest.writeString(errordesc)
        dest.writeString(method)
        dest.writeString(errorflag)
        dest.writeString(model)
        dest.writeString(errorcode)
    }

    class Creator : Parcelable.Creator<Head> {
        /**
         * Kotlin evaluates arguments left to right, so each readString takes the next value in
         * write order.
         */
        override fun createFromParcel(source: Parcel): Head =
                Head(source.readString(), source.readString(), source.readString(), source.readString(), source.readString())
        override fun newArray(size: Int): Array<Head?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Head> = Creator()
    }
}
