/*
 * Holds a paid type code, its description and an optional list of ListtypeItem entries, filled
 * from JSON by Gson and passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must stay in step: two strings, then a presence flag, then the size and each
 * item parcelled by ListtypeItem itself.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_absencetype

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class PaidtypeItem(

	@field:SerializedName("paidtype")
	val paidtype: String = "",

	@field:SerializedName("description")
	val description: String = "",

	@field:SerializedName("listtype")
	val listtype: List<ListtypeItem>?
) : Parcelable {
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString()!!,
		// A presence flag, then the size and the items
		if (parcel.readInt() != 0) {
			val size = parcel.readInt()
			val list = ArrayList<ListtypeItem>(size)
			for (index in 0 until size) {
				list.add(ListtypeItem.CREATOR.createFromParcel(parcel))
			}
			list
		} else {
			null
		}
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(paidtype)
		parcel.writeString(description)
		// A null list becomes a single 0 and an empty list becomes 1 followed by a size of 0, so
		// the reader can tell the two apart.
		if (listtype != null) {
			parcel.writeInt(1)
			parcel.writeInt(listtype.size)
			for (item in listtype) {
				item.writeToParcel(parcel, 0)
			}
		} else {
			parcel.writeInt(0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<PaidtypeItem> {
		override fun createFromParcel(parcel: Parcel): PaidtypeItem {
			return PaidtypeItem(parcel)
		}

		override fun newArray(size: Int): Array<PaidtypeItem?> {
			return arrayOfNulls(size)
		}
	}

}
