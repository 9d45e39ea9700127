/*
 * Pairs a response head with its body and sends both through a Parcel by handing each part to its
 * own writer and reader, in a fixed order.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Amphur

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Amphur(

	@field:SerializedName("head")
	val head: Head,

	@field:SerializedName("body")
	val body: Body
): Parcelable {
	/**
	 * Body follows head here, and createFromParcel reads them back in this same order.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		head.writeToParcel(parcel, 0)
		body.writeToParcel(parcel, 0)
	}

	override fun describeContents(): Int = 0
	companion object CREATOR : Parcelable.Creator<Amphur> {
		override fun createFromParcel(parcel: Parcel): Amphur {
			return Amphur(Head.CREATOR.createFromParcel(parcel),Body.CREATOR.createFromParcel(parcel))
		}

		override fun newArray(size: Int): Array<Amphur?> = arrayOfNulls(size)
	}
}
