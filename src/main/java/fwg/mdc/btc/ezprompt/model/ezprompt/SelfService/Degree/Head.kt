/*
 * Maps a JSON object of five strings, including the errordesc, errorflag and errorcode fields,
 * into a Parcelable that Degree parcels ahead of Body.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Degree

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Head(

    @field:SerializedName("errordesc")
	val errordesc: String = "",

    @field:SerializedName("method")
	val method: String = "",

    @field:SerializedName("errorflag")
	val errorflag: String = "",

    @field:SerializedName("model")
	val model: String = "",

    @field:SerializedName("errorcode")
	val errorcode: String = ""
) : Parcelable {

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
            // The five reads follow the exact write order of writeToParcel. Because every field is
            // a String, a mismatch would not throw but would silently swap values between fields.
            // Null strings read back as empty strings.
            return Head(
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<Head?> {
            return arrayOfNulls(size)
        }
    }
}
