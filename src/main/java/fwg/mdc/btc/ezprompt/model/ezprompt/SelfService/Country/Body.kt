/*
 * Holds the country map list from a Gson-parsed response and writes it to an Android Parcel and
 * reads it back. The list may be null, so a presence marker comes before its size and items.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Country

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Body(

	@field:SerializedName("countrymap")
	val countrymap: List<CountrymapItem>?
) : Parcelable {

	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Writes 1 or 0 first so the reader can tell a null list from an empty one; two items
		// produce 1, 2, then each item's two strings.
		parcel.writeInt(if (countrymap != null) 1 else 0)
		if (countrymap != null) {
			parcel.writeInt(countrymap.size)
			for (c in countrymap) c.writeToParcel(parcel, 0)
		}
	}

	class Creator : Parcelable.Creator<Body> {
		override fun createFromParcel(`in`: Parcel) = Body(`in`.run {
			val haveArray = readInt() != 0
			// Reads must follow the write order exactly: flag, then size, then each item through
			// CountrymapItem's creator.
			if (haveArray) {
				val size = readInt()
				val array = ArrayList<CountrymapItem>(size)
				for (i in 0 until size) {
					array.add(CountrymapItem.CREATOR.createFromParcel(this))
				}
				return@run array
			} else {
				return@run null
			}
		})

		override fun newArray(size: Int) = arrayOfNulls<Body?>(size)
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<Body> = Creator()
	}
}
