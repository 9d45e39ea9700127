/*
 * Holds one name/id pair read from JSON keys and flattens it into a Parcel as two strings.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Amphur

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AmphurmapItem(

	@field:SerializedName("name")
	val name: String = "",

	@field:SerializedName("id")
	val id: String = ""
	): Parcelable {
	/**
	 * Name is written before id and read back in that order; the non-null asserts used when
	 * reading rely on both fields being non-null strings.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(name)
		parcel.writeString(id)
	}

	override fun describeContents(): Int = 0
	companion object CREATOR : Parcelable.Creator<AmphurmapItem> {
		override fun createFromParcel(parcel: Parcel): AmphurmapItem {
			return AmphurmapItem(parcel.readString()!!,parcel.readString()!!)
		}

		override fun newArray(size: Int): Array<AmphurmapItem?> = arrayOfNulls(size)
	}
}
