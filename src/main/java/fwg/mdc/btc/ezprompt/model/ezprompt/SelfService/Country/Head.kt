/*
 * Response header fields as Gson-mapped strings that default to empty. They are written to a
 * Parcel as five strings in declaration order.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Country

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

    override fun describeContents() = 0

    /**
     * This order defines the parcel layout that Creator reads back by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errordesc)
        parcel.writeString(method)
        parcel.writeString(errorflag)
        parcel.writeString(model)
        parcel.writeString(errorcode)
    }

    class Creator : Parcelable.Creator<Head> {
        /**
         * Arguments are evaluated left to right, so the five reads fill errordesc, method,
         * errorflag, model and errorcode in write order; any null string throws at !!.
         */
        override fun createFromParcel(`in`: Parcel) = Head(`in`.readString()!!, `in`.readString()!!,
                `in`.readString()!!, `in`.readString()!!, `in`.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<Head?>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Head> = Creator()
    }
}
