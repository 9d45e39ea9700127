/*
 * Holds a name/value pair parsed from JSON and carries it through a Parcel as two strings. The
 * name is always written and read before the value.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsencehistory

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ListinfoItem(

	@field:SerializedName("name")
	val name: String = "",

	@field:SerializedName("value")
	val value: String = ""
): Parcelable {

	/**
	 * Reads the strings in the order writeToParcel wrote them; a missing string makes !! throw.
	 */
	constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(name)
		parcel.writeString(value)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ListinfoItem> {
		override fun createFromParcel(parcel: Parcel): ListinfoItem {
			return ListinfoItem(parcel)
		}

		override fun newArray(size: Int): Array<ListinfoItem?> {
			return arrayOfNulls(size)
		}
	}
}
