/*
 * Wraps the list response's head and body for Gson's "head" and "body" keys and writes both to a
 * Parcel in that order.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Familylist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Familylist(

	@field:SerializedName("head")
	val head: Head,

	@field:SerializedName("body")
	val body: Body
) : Parcelable {
	/**
	 * Reads head then body, mirroring writeToParcel; Body reads its own list flag, count and
	 * items, so nothing here needs to know their length.
	 */
	constructor(parcel: Parcel) : this(
		Head.CREATOR.createFromParcel(parcel),
		Body.CREATOR.createFromParcel(parcel)
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		head.writeToParcel(parcel, 0)
		body.writeToParcel(parcel, 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Familylist> {
		override fun createFromParcel(parcel: Parcel): Familylist {
			return Familylist(parcel)
		}

		override fun newArray(size: Int): Array<Familylist?> {
			return arrayOfNulls(size)
		}
	}
}
