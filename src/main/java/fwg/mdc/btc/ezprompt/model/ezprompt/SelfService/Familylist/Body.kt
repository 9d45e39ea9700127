/*
 * Carries a nullable list of family entries and a user id, written to a Parcel as a presence flag,
 * then the count and items, then the id.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Familylist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Body(

	@field:SerializedName("familylist")
	val familylist: List<FamilylistItem>?,

	@field:SerializedName("userid")
	val userid: String = ""
) : Parcelable {
	constructor(parcel: Parcel) : this(
		// A leading 1 marks a present list, 0 a null one
		if (parcel.readInt() != 0) {
			val size = parcel.readInt()
			val list = ArrayList<FamilylistItem>(size)
			repeat(size) {
				list.add(FamilylistItem.CREATOR.createFromParcel(parcel))
			}
			list
		} else {
			null
		},
		parcel.readString()!!
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// For example two items write 1, 2, then each item's four strings, then userid; an empty
		// list writes 1, 0, so it comes back empty rather than null.
		if (familylist != null) {
			parcel.writeInt(1)
			parcel.writeInt(familylist.size)
			for (item in familylist) {
				item.writeToParcel(parcel, 0)
			}
		} else {
			parcel.writeInt(0)
		}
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
