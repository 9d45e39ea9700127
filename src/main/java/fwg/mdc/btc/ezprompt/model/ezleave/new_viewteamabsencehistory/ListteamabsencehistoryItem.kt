/*
 * Holds one team member and that member's absence records, filled by Gson and carried between
 * components through a Parcel. It nests ListabsencehistoryItem, which in turn nests ListinfoItem.
 * Each level writes its list as a flag, a count and the items, and reads it back in the same way.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsencehistory

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ListteamabsencehistoryItem(

	@field:SerializedName("empname")
	val empname: String = "",

	@field:SerializedName("image")
	val image: String = "",

	@field:SerializedName("listabsencehistory")


	val listabsencehistory: List<ListabsencehistoryItem>?,

	@field:SerializedName("userid")
	val userid: String = ""
) : Parcelable {
	/**
	 * Each ListabsencehistoryItem.CREATOR call reads exactly what that item's writeToParcel wrote,
	 * so userid is read only after the whole nested list has been consumed.
	 */
	constructor(parcel: Parcel) : this(
			parcel.readString()!!,
			parcel.readString()!!,
			// presence flag, then size and items
			if (parcel.readInt() != 0) List(parcel.readInt()) { ListabsencehistoryItem.CREATOR.createFromParcel(parcel) } else null,
			parcel.readString()!!) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(empname)
		parcel.writeString(image)
		// The 0/1 flag keeps null apart from an empty list, which is written as 1 then 0.
		if (listabsencehistory != null) {
			parcel.writeInt(1)
			parcel.writeInt(listabsencehistory.size)
			listabsencehistory.forEach {
				it.writeToParcel(parcel, 0)
			}
		} else {
			parcel.writeInt(0)
		}
		parcel.writeString(userid)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ListteamabsencehistoryItem> {
		override fun createFromParcel(parcel: Parcel): ListteamabsencehistoryItem {
			return ListteamabsencehistoryItem(parcel)
		}

		override fun newArray(size: Int): Array<ListteamabsencehistoryItem?> {
			return arrayOfNulls(size)
		}
	}
}
