/*
 * Pairs a name with a value, both filled by Gson from the "name" and "value" keys. Parcelling
 * writes the two strings in the order name, then value.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_getapprovallist

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class ListinfoItem(

	@SerializedName("name")
	val name: String = "",

	@SerializedName("value")
	val value: String = ""
) : Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(name)
		parcel.writeString(value)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ListinfoItem> {
		override fun createFromParcel(parcel: Parcel): ListinfoItem {
			// Arguments are evaluated left to right, so the first readString fills name and the
			// second fills value, as writeToParcel wrote them.
			return ListinfoItem(
				parcel.readString()!!,
				parcel.readString()!!
			)
		}

		override fun newArray(size: Int): Array<ListinfoItem?> {
			return arrayOfNulls(size)
		}
	}
}
