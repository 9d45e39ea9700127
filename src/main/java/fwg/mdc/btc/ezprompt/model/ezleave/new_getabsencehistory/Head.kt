/*
 * Carries five string fields, mapped from JSON keys by Gson, and copies them into and out of an
 * Android Parcel as a flat sequence of strings.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_getabsencehistory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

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
        override fun describeContents(): Int {
                return 0
        }

        /**
         * This order is the parcel layout. createFromParcel reads the strings back by position
         * alone, so reordering or adding a field needs the same change in both methods.
         */
        override fun writeToParcel(parcel: Parcel, flag: Int) {
                parcel.writeString(errordesc)
                parcel.writeString(method)
                parcel.writeString(errorflag)
                parcel.writeString(model)
                parcel.writeString(errorcode)
        }

        companion object {
                @JvmField
                val CREATOR = Creator()
        }

        class Creator : Parcelable.Creator<Head> {
                override fun newArray(size: Int): Array<Head?> {
                        return arrayOfNulls(size)
                }

                override fun createFromParcel(parcel: Parcel): Head {
                        // The cast to String holds because every field is non-null and was written
                        // as a string. A parcel written in another order would fill the wrong
                        // properties rather than fail.
                        val errorDesc = parcel.readString() as String
                        val method = parcel.readString() as String
                        val errorFlag = parcel.readString() as String
                        val model = parcel.readString() as String
                        val errorCode = parcel.readString() as String

                        return Head(errorDesc, method, errorFlag, model, errorCode)

                }
        }

}
