/*
 * Describes one school by country, province, id and name, and writes these four strings to a
 * Parcel where Body places items one after another.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Schoollist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SchoollistItem (
	@SerializedName("country") val country : String = "",
	@SerializedName("province") val province : String = "",
	@SerializedName("schoolid") val schoolid : String = "",
	@SerializedName("schoolname") val schoolname : String = ""
	) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * The write order is the read order in createFromParcel, so changing one without the other
	 * shifts every field and every item that follows.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(country)
		parcel.writeString(province)
		parcel.writeString(schoolid)
		parcel.writeString(schoolname)
	}

	companion object CREATOR : Parcelable.Creator<SchoollistItem> {
		override fun createFromParcel(parcel: Parcel): SchoollistItem {
			return SchoollistItem(
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readString()!!)
		}

		override fun newArray(size: Int): Array<SchoollistItem?> {
			return arrayOfNulls(size)
		}
	}
}
