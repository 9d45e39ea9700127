/*
 * Wraps a head and body for Gson's "head" and "body" keys and writes them to a Parcel one after
 * the other.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Family

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Family(

	@field:SerializedName("head")
	val head: Head,

	@field:SerializedName("body")
	val body: Body
) : Parcelable {
	/**
	 * Head must be read before body, mirroring writeToParcel; each part consumes only its own
	 * values.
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

	companion object CREATOR : Parcelable.Creator<Family> {
		override fun createFromParcel(parcel: Parcel): Family {
			return Family(parcel)
		}

		override fun newArray(size: Int): Array<Family?> {
			return arrayOfNulls(size)
		}
	}
}
