/*
 * Holds the response header of a team absence history call, with error fields plus method and
 * model names, as five Gson-mapped strings. It parcels them in one fixed order that the Parcel
 * constructor reads back.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsencehistory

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
	/**
	 * The order must match writeToParcel: errordesc, method, errorflag, model, errorcode, and a !!
	 * throws if any slot it reads is null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!) {
	}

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
