/*
 * Pairs a Head with a Body as the top-level JSON response, and parcels it by having each part
 * write itself in turn. The Parcel constructor reads Head first and then Body.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsencehistory

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NewViewteamabsencehistory(
	@field:SerializedName("head")
	val head: Head,

	@field:SerializedName("body")
	val body: Body
) : Parcelable {
	/**
	 * No presence flag is written for either part, so both must be non-null when the object is
	 * written.
	 */
	constructor(parcel: Parcel) : this(
			Head.CREATOR.createFromParcel(parcel),
			Body.CREATOR.createFromParcel(parcel)) {
	}

	/**
	 * Must keep the Head-then-Body order that the Parcel constructor reads back.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		head.writeToParcel(parcel, 0)
		body.writeToParcel(parcel, 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<NewViewteamabsencehistory> {
		override fun createFromParcel(parcel: Parcel): NewViewteamabsencehistory {
			return NewViewteamabsencehistory(parcel)
		}

		override fun newArray(size: Int): Array<NewViewteamabsencehistory?> {
			return arrayOfNulls(size)
		}
	}
}
