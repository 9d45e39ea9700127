/*
 * Holds one family entry as four strings defaulting to empty, flattened into a Parcel in a fixed
 * order; Body writes and reads each entry of its list this way.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Familylist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FamilylistItem(

	@field:SerializedName("name")
	val name: String = "",

	@field:SerializedName("keyid")
	val keyid: String = "",

	@field:SerializedName("emergency")
	val emergency: String = "",

	@field:SerializedName("relation")
	val relation: String = ""
) : Parcelable {
	/**
	 * Reads name, keyid, emergency and relation in the order writeToParcel writes them; the !!
	 * throws only if a null string was written, which non-null fields rule out.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(name)
		parcel.writeString(keyid)
		parcel.writeString(emergency)
		parcel.writeString(relation)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<FamilylistItem> {
		override fun createFromParcel(parcel: Parcel): FamilylistItem {
			return FamilylistItem(parcel)
		}

		override fun newArray(size: Int): Array<FamilylistItem?> {
			return arrayOfNulls(size)
		}
	}
}
