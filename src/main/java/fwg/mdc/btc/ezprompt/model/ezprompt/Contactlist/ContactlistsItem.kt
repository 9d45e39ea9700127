/*
 * Describes one contact as eight nullable strings mapped from JSON by Gson. writeToParcel writes
 * the fields in declaration order, and CREATOR passes them back to the constructor by position.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.Contactlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ContactlistsItem(

	@field:SerializedName("division")
	val division: String? = null,

	@field:SerializedName("image")
	val image: String? = null,

	@field:SerializedName("mobile")
	val mobile: String? = null,

	@field:SerializedName("telephone")
	val telephone: String? = null,

	@field:SerializedName("position")
	val position: String? = null,

	@field:SerializedName("department")
	val department: String? = null,

	@field:SerializedName("email")
	val email: String? = null,

	@field:SerializedName("username")
	val username: String? = null
) : Parcelable {

	/**
	 * writeString accepts null, so no presence flags are needed here, unlike in Body.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(division)
		parcel.writeString(image)
		parcel.writeString(mobile)
		parcel.writeString(telephone)
		parcel.writeString(position)
		parcel.writeString(department)
		parcel.writeString(email)
		parcel.writeString(username)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ContactlistsItem> {
		override fun createFromParcel(parcel: Parcel): ContactlistsItem {
			// These reads are positional and must follow writeToParcel's order exactly. Every
			// field is a String, so swapping two reads would not fail; it would quietly put mobile
			// into telephone.
			return ContactlistsItem(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<ContactlistsItem?> {
			return arrayOfNulls(size)
		}
	}
}
