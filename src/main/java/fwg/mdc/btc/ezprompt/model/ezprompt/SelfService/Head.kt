/*
 * Carries five response-head strings, any of which may be null, and writes them to a Parcel as
 * five strings in declared order.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Head(

	@field:SerializedName("errordesc")
	val errordesc: String? = "",

	@field:SerializedName("method")
	val method: String? = "",

	@field:SerializedName("errorflag")
	val errorflag: String? = "",

	@field:SerializedName("model")
	val model: String? = "",

	@field:SerializedName("errorcode")
	val errorcode: String? = ""
):Parcelable {
	companion object CREATOR : Parcelable.Creator<Head> {
		/**
		 * Reads without asserts, so a field written as null comes back as null; the order must
		 * match writeToParcel because Parcel values carry no names.
		 */
		override fun createFromParcel(parcel: Parcel) = Head(parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString())

		override fun newArray(size: Int): Array<Head?> = arrayOfNulls(size)
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(errordesc)
		parcel.writeString(method)
		parcel.writeString(errorflag)
		parcel.writeString(model)
		parcel.writeString(errorcode)
	}

	override fun describeContents(): Int = 0
}
