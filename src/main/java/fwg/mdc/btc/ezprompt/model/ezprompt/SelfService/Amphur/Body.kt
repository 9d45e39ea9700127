/*
 * Holds a province and an optional item list, and puts the list into a Parcel as a presence flag,
 * a count and then each item, so a null list and an empty list stay distinct.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Amphur

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Body(

	@field:SerializedName("province")
	val province: String = "",

	@field:SerializedName("amphurmap")
	val amphurmap: List<AmphurmapItem>?
): Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(province)
		// Example: a list of two items writes 1, 2, item, item; a null list writes only 0, with no
		// count.
		if (amphurmap != null) {
			parcel.writeInt(1)
			parcel.writeInt(amphurmap.size)
			for (am in amphurmap) {
				am.writeToParcel(parcel, 0)
			}
		} else {
			parcel.writeInt(0)
		}
	}

	override fun describeContents(): Int = 0
	companion object CREATOR : Parcelable.Creator<Body> {
		override fun createFromParcel(parcel: Parcel): Body {
			val province = parcel.readString()!!
			if (parcel.readInt() != 0) {
				var count = parcel.readInt()
				val lista = arrayListOf<AmphurmapItem>()
				// Reads exactly as many items as the stored count; a count of zero gives an empty
				// list, not null.
				while (count!=0){
					lista.add(AmphurmapItem.CREATOR.createFromParcel(parcel))
					count--
				}
				return Body(province, lista)
			} else {
				return Body(province, null)
			}
		}

		override fun newArray(size: Int): Array<Body?> = arrayOfNulls(size)
	}
}
