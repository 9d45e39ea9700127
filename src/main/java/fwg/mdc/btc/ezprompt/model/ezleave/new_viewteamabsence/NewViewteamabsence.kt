/*
 * Carries a response as a Gson-mapped head and body and makes it Parcelable by nesting each part's
 * own parcel format, head first and body second.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsence

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NewViewteamabsence(

	@field:SerializedName("head")
	val head: Head,

	@field:SerializedName("body")
	val body: Body
) : Parcelable {
	/**
	 * Reads head then body, the same order writeToParcel writes them, so swapping either side
	 * would misread every field that follows.
	 */
	constructor(parcel: Parcel) : this(
		Head.CREATOR.createFromParcel(parcel),
		Body.CREATOR.createFromParcel(parcel)) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		head.writeToParcel(parcel, 0)
		body.writeToParcel(parcel, 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<NewViewteamabsence> {
		override fun createFromParcel(parcel: Parcel): NewViewteamabsence {
			return NewViewteamabsence(parcel)
		}

		override fun newArray(size: Int): Array<NewViewteamabsence?> {
			return arrayOfNulls(size)
		}
	}
}
