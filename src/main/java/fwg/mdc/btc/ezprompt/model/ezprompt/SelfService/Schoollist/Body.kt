/*
 * Holds the optional school list and writes it to a Parcel as a presence flag, then a count, then
 * each item in order; createFromParcel reads that same sequence back.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Schoollist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Body (
	@SerializedName("schoollist") val schoollist : List<SchoollistItem>?
) : Parcelable {

	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// A null list writes only flag 0 and reads back as null, while an empty list writes 1 then
		// 0 and reads back empty.
		if (schoollist != null) {
			parcel.writeInt(1)
			parcel.writeInt(schoollist.size)
			schoollist.forEach {
				it.writeToParcel(parcel, 0)
			}
		} else {
			parcel.writeInt(0)
		}
	}

	companion object CREATOR : Parcelable.Creator<Body> {
		override fun createFromParcel(parcel: Parcel): Body {

			val list: ArrayList<SchoollistItem>?
			if(parcel.readInt() != 0){
				val size = parcel.readInt()
				list = ArrayList(size)
				// Runs size times, for example i = 3, 2, 1 for three items.
				for(i in size downTo 1){
					list.add(SchoollistItem.createFromParcel(parcel))
				}
			} else {
				list = null
			}

			return Body(list)
		}

		override fun newArray(size: Int): Array<Body?> {
			return arrayOfNulls(size)
		}
	}
}
