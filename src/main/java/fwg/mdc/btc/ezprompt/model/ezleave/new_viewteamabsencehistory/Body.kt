/*
 * Holds the body of a team absence history response: employee and date strings, a year list and a
 * nullable list of history items. writeToParcel and the Parcel constructor must keep one field
 * order, with each nested item writing its own fields between enddate and yearlist.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsencehistory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Body(

	@field:SerializedName("empname")
	val empname: String = "",

	@field:SerializedName("perioddate")
	val perioddate: String = "",

	@field:SerializedName("enddate")
	val enddate: String = "",

	@field:SerializedName("listteamabsencehistory")
	val listteamabsencehistory: List<ListteamabsencehistoryItem>?,

	@field:SerializedName("yearlist")
	val yearlist: List<String>?,

	@field:SerializedName("startdate")
	val startdate: String = "",

	@field:SerializedName("userid")
	val userid: String = ""
) : Parcelable {
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!,
		// A leading flag tells whether the list was present
		if (parcel.readInt() != 0) {
			// The item count comes right after the presence flag, so for two items the parcel
			// holds 1, then 2, then both items' fields.
			val size = parcel.readInt()
			ArrayList<ListteamabsencehistoryItem>(size).apply {
				repeat(size) { add(ListteamabsencehistoryItem.CREATOR.createFromParcel(parcel)) }
			}
		} else null,
		parcel.createStringArrayList(),
		parcel.readString()!!,
		parcel.readString()!!) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(empname)
		parcel.writeString(perioddate)
		parcel.writeString(enddate)
		// A null list writes only the 0 flag, so reading it back gives null rather than an empty
		// list.
		if (listteamabsencehistory != null) {
			parcel.writeInt(1)
			parcel.writeInt(listteamabsencehistory.size)
			for (item in listteamabsencehistory) {
				item.writeToParcel(parcel, 0)
			}
		} else {
			parcel.writeInt(0)
		}
		// writeStringList writes -1 for a null list, and createStringArrayList reads that back as
		// null, so yearlist needs no separate presence flag.
		parcel.writeStringList(yearlist)
		parcel.writeString(startdate)
		parcel.writeString(userid)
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
