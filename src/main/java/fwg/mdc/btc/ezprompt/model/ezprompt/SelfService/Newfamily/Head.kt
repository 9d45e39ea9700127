/*
 * Carries five string fields that Gson fills from the JSON keys shown, and flattens them into a
 * Parcel as five consecutive strings.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Newfamily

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
):Parcelable{
    companion object CREATOR :Parcelable.Creator<Head>{

        override fun createFromParcel(parcel: Parcel): Head {
            // The arguments are read by position, so they must follow the write order errordesc,
            // method, errorflag, model, errorcode. Reading a null string here throws.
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
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Reordering or adding a field needs the same change in createFromParcel, or values land
        // in the wrong properties.
        parcel.writeString(errordesc)
        parcel.writeString(method)
        parcel.writeString(errorflag)
        parcel.writeString(model)
        parcel.writeString(errorcode)

    }


}
