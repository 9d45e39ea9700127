/*
 * Holds five header strings, each defaulting to an empty string, and writes them to a Parcel in
 * one fixed order that createFromParcel reads back.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Schoollist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Head(
		@SerializedName("errordesc") val errordesc: String = "",
		@SerializedName("method") val method: String = "",
		@SerializedName("errorflag") val errorflag: String = "",
		@SerializedName("model") val model: String = "",
		@SerializedName("errorcode") val errorcode: String = ""
	) : Parcelable {

	/**
	 * This write order must match the constructor argument order in createFromParcel, because the
	 * strings are read back by position only.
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
			// Each readString result is asserted non-null, so a null string in the parcel throws
			// instead of producing a Head.
			return Head(
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readString()!!)
		}

		override fun newArray(size: Int): Array<Head?> {
			return arrayOfNulls(size)
		}
	}
}
