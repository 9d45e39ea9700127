/*
 * Holds one name and id pair, parsed by Gson and parcelled as two strings, name then id; Body
 * relies on this format for each cdistrictmap entry.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editcontactinfo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CdistrictmapItem (

	@SerializedName("name") val name : String="",
	@SerializedName("id") val id : String=""
): Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(name)
		parcel.writeString(id)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<CdistrictmapItem> {
		override fun createFromParcel(parcel: Parcel): CdistrictmapItem {
			// The first string read is name and the second is id, matching writeToParcel; !!
			// throws on a null string.
			return CdistrictmapItem(parcel.readString()!!, parcel.readString()!!)
		}

		override fun newArray(size: Int): Array<CdistrictmapItem?> {
			return arrayOfNulls(size)
		}
	}
}
