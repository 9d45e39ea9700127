/*
 * Holds the header of a login reply: error description, code and flag plus method and model, all
 * as nullable strings that Gson fills by key. The header is parcelled as five strings in a fixed
 * order, and CREATOR reads them back in that same order.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.login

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

    /**
     * The write order here (errordesc, method, errorflag, model, errorcode) is the order
     * createFromParcel relies on.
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
        /**
         * Parameters are filled by position, so the third string read becomes errorflag only while
         * the write order stays unchanged.
         */
        override fun createFromParcel(parcel: Parcel): Head {
            return Head(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Head?> {
            return arrayOfNulls(size)
        }
    }
}
