/*
 * Holds the header block of a Gson-mapped service response: a method, a model, and error flag,
 * code and description, all as nullable strings. It implements Parcelable so it can be passed
 * through an Android Parcel, and the writer and the creator must handle the five fields in the
 * same order.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Empinfo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Head(
	@SerializedName("errordesc")
	val errordesc: String? = null,

	@SerializedName("method")
	val method: String? = null,

	@SerializedName("errorflag")
	val errorflag: String? = null,

	@SerializedName("model")
	val model: String? = null,

	@SerializedName("errorcode")
	val errorcode: String? = null
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Writes the five strings in constructor order, because createFromParcel reads them back by
	 * position and not by name.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(errordesc)
		parcel.writeString(method)
		parcel.writeString(errorflag)
		parcel.writeString(model)
		parcel.writeString(errorcode)
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<Head> {
			override fun createFromParcel(parcel: Parcel): Head {
				// Kotlin evaluates arguments left to right, so the five reads line up with the
				// writes, and a null that was written comes back as null.
				return Head(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
			}

			override fun newArray(size: Int): Array<Head?> {
				return arrayOfNulls(size)
			}
		}
	}
}
