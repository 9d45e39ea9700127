/*
 * Holds one absence record that Gson fills from the JSON keys named in the annotations, and lets
 * it pass between Android components through a Parcel. writeToParcel and the Parcel constructor
 * must use the same field order, or every later field would be read from the wrong place. The
 * nested listinfo list is written as a presence flag, then a count, then each ListinfoItem, so a
 * null list and an empty list come back as they went in.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsencehistory

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ListabsencehistoryItem(

	@field:SerializedName("cancel")
	val cancel: String = "",

	@field:SerializedName("statuscode")
	val statuscode: String = "",

	@field:SerializedName("listinfo")
	val listinfo: List<ListinfoItem>?,

	@field:SerializedName("attachfile")
	val attachfile: String = "",

	@field:SerializedName("iconurl")
	val iconurl: String = "",

	@field:SerializedName("absenceid")
	val absenceid: String = "",

	@field:SerializedName("absencedate")
	val absencedate: String = "",

	@field:SerializedName("absencenm")
	val absencenm: String = "",

	@field:SerializedName("status")
	val status: String = ""
): Parcelable {
	/**
	 * Reads the fields in the order writeToParcel wrote them, and treats every string as present;
	 * readString()!! throws if one was written as null.
	 */
	constructor(parcel: Parcel) : this(
			parcel.readString()!!,
			parcel.readString()!!,
			// presence flag, then size and items
			if (parcel.readInt() != 0) List(parcel.readInt()) { ListinfoItem.CREATOR.createFromParcel(parcel) } else null,
			parcel.readString()!!,
			parcel.readString()!!,
			parcel.readString()!!,
			parcel.readString()!!,
			parcel.readString()!!,
			parcel.readString()!!) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(cancel)
		parcel.writeString(statuscode)
		// A null list writes only 0. A two-item list writes 1, then 2, then each item's name and
		// value strings.
		if (listinfo != null) {
			parcel.writeInt(1)
			parcel.writeInt(listinfo.size)
			listinfo.forEach {
				it.writeToParcel(parcel, 0)
			}
		} else {
			parcel.writeInt(0)
		}
		parcel.writeString(attachfile)
		parcel.writeString(iconurl)
		parcel.writeString(absenceid)
		parcel.writeString(absencedate)
		parcel.writeString(absencenm)
		parcel.writeString(status)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Android uses this to rebuild instances, and ListteamabsencehistoryItem calls it for each
	 * nested record; newArray returns an array of nulls for the caller to fill.
	 */
	companion object CREATOR : Parcelable.Creator<ListabsencehistoryItem> {
		override fun createFromParcel(parcel: Parcel): ListabsencehistoryItem {
			return ListabsencehistoryItem(parcel)
		}

		override fun newArray(size: Int): Array<ListabsencehistoryItem?> {
			return arrayOfNulls(size)
		}
	}
}
