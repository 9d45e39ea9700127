/*
 * Holds the body of a contact list payload: a nullable list of ContactlistsItem entries and a
 * userid, mapped from JSON by Gson through the SerializedName keys. writeToParcel flattens it into
 * an Android Parcel, and CREATOR rebuilds it by reading the same values in the same order.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.Contactlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Body(

	@field:SerializedName("contactlists")
	val contactlists: List<ContactlistsItem?>? = null,

	@field:SerializedName("userid")
	val userid: String? = null
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Presence flag for the list, then its size and a presence flag before each item
		val contactlists = this.contactlists
		if (contactlists != null) {
			parcel.writeInt(1)
			parcel.writeInt(contactlists.size)
			for (item in contactlists) {
				if (item != null) {
					parcel.writeInt(1)
					item.writeToParcel(parcel, 0)
				} else {
					parcel.writeInt(0)
				}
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
			var list: ArrayList<ContactlistsItem?>? = null
			// A zero flag means the list was null. Otherwise the size and one flag per item
			// follow, so [item, null] was written as 1, 2, 1, the item's strings, 0.
			if (parcel.readInt() != 0) {
				val size = parcel.readInt()
				val items = ArrayList<ContactlistsItem?>(size)
				for (i in 0 until size) {
					items.add(if (parcel.readInt() != 0) ContactlistsItem.CREATOR.createFromParcel(parcel) else null)
				}
				list = items
			}
			// userid is read last because it was written after the whole list, and Kotlin
			// evaluates the constructor arguments left to right.
			return Body(list, parcel.readString())
		}

		override fun newArray(size: Int): Array<Body?> {
			return arrayOfNulls(size)
		}
	}
}
