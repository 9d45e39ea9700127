/*
 * Holds a user's id, name and password, which Gson fills from JSON keys of the same names. It
 * moves between Android components as a Parcelable of three strings.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.Useraccount

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Body(

	@field:SerializedName("userid")
	val userid: String? = null,

	@field:SerializedName("username")
	val username: String? = null,

	@field:SerializedName("userpassword")
	val userpassword: String? = null
) : Parcelable {
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString()) {
	}

	/**
	 * Writes the strings in the same order that the Parcel constructor reads them. Parcel strings
	 * carry no names, so changing either order would swap fields on read.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(userid)
		parcel.writeString(username)
		parcel.writeString(userpassword)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Body> {
		override fun createFromParcel(parcel: Parcel): Body {
			return Body(parcel)
		}

		override fun newArray(size: Int): Array<Body?> {
			return arrayOfNulls(size)
		}
	}

}
