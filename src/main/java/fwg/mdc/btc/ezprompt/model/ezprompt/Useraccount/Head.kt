/*
 * Carries the five string fields of a response header, which Gson maps from JSON and Android
 * passes around as a Parcelable. The Parcel constructor and writeToParcel must keep the same
 * order: errordesc, method, errorflag, model, errorcode. Values are matched only by their
 * position.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.Useraccount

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
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString()) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(errordesc)
		parcel.writeString(method)
		parcel.writeString(errorflag)
		parcel.writeString(model)
		parcel.writeString(errorcode)
	}

	/**
	 * Zero means the parcel holds no special objects such as file descriptors.
	 */
	override fun describeContents(): Int {
		return 0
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
