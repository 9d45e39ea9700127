/*
 * Holds a response made of a head and a body, mapped from JSON by Gson, and makes it Parcelable by
 * handing each part to that part's own parcel code.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_getabsencehistory

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NewGetabsencehistory(

	@field:SerializedName("head")
	val head: Head,

	@field:SerializedName("body")
	val body: Body
) : Parcelable {
	/**
	 * The head is read before the body, which mirrors writeToParcel, because each part's creator
	 * reads the next bytes in the parcel.
	 */
	constructor(parcel: Parcel) : this(
		Head.CREATOR.createFromParcel(parcel),
		Body.CREATOR.createFromParcel(parcel)
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// The head must be written first to match the read order in the Parcel constructor.
		head.writeToParcel(parcel, 0)
		body.writeToParcel(parcel, 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<NewGetabsencehistory> {
		override fun createFromParcel(parcel: Parcel): NewGetabsencehistory {
			return NewGetabsencehistory(parcel)
		}

		override fun newArray(size: Int): Array<NewGetabsencehistory?> {
			return arrayOfNulls(size)
		}
	}
}
