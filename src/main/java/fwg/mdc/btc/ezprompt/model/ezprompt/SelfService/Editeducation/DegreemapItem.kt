/*
 * Holds a name and id pair that Gson fills from JSON and that Body writes into its degree list. In
 * the parcel it is just the two strings, with name first.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editeducation

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DegreemapItem(

	@field:SerializedName("name")
	val name: String = "",

	@field:SerializedName("id")
	val id: String = ""
) : Parcelable {
	class Creator : Parcelable.Creator<DegreemapItem> {
		override fun createFromParcel(parcel: Parcel): DegreemapItem {
			// Arguments are evaluated left to right, so name is read before id, which matches
			// writeToParcel.
			return DegreemapItem(parcel.readString()!!, parcel.readString()!!)
		}

		override fun newArray(size: Int): Array<DegreemapItem?> {
			return arrayOfNulls(size)
		}
	}

	companion object      {
		@JvmField
		val CREATOR: Parcelable.Creator<DegreemapItem> = Creator()
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			writeString(name)
			writeString(id)
		}
	}

}
