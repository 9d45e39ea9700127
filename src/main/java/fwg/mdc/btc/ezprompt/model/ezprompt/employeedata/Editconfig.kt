/*
 * Holds four string settings under the JSON keys con, fam, edu and psn. They are parceled as four
 * strings in that order.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.employeedata

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Editconfig(

	@field:SerializedName("con")
	val con: String? = null,

	@field:SerializedName("fam")
	val fam: String? = null,

	@field:SerializedName("edu")
	val edu: String? = null,

	@field:SerializedName("psn")
	val psn: String? = null
) : Parcelable {
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString()) {
	}

	/**
	 * The order con, fam, edu, psn must match the Parcel constructor. A null value is written as a
	 * marker and read back as null, so the positions stay aligned.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(con)
		parcel.writeString(fam)
		parcel.writeString(edu)
		parcel.writeString(psn)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * As a companion object, CREATOR is exposed as the static field that the Parcelable contract
	 * requires. The employee Body reader calls it directly.
	 */
	companion object CREATOR : Parcelable.Creator<Editconfig> {
		override fun createFromParcel(parcel: Parcel): Editconfig {
			return Editconfig(parcel)
		}

		override fun newArray(size: Int): Array<Editconfig?> {
			return arrayOfNulls(size)
		}
	}

}
