/*
 * Holds five string fields of a response header, mapped from JSON by Gson and parcelled one by
 * one. The Parcel constructor reads them in exactly the order writeToParcel writes them, and each
 * !! throws if the parcel holds a null string at that position.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_cancelabsence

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
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!
	) {
	}

	/**
	 * A new field has to be written here and read at the same position in the constructor, or
	 * every later field shifts.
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
		override fun createFromParcel(parcel: Parcel): Head {
			return Head(parcel)
		}

		override fun newArray(size: Int): Array<Head?> {
			return arrayOfNulls(size)
		}
	}

}
