/*
 * Pairs a header with a body and parcels them by delegating to each part's own writer and creator,
 * head first and then body.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Schoollist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Schoollist (
	@SerializedName("head") val head : Head,
	@SerializedName("body") val body : Body
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Head must be written before body because createFromParcel reads both from one shared
		// parcel in that order.
		head.writeToParcel(parcel, 0)
		body.writeToParcel(parcel, 0)
	}

	companion object CREATOR : Parcelable.Creator<Schoollist> {
		override fun createFromParcel(parcel: Parcel): Schoollist {
			return Schoollist(
					Head.createFromParcel(parcel),
					Body.createFromParcel(parcel))
		}

		override fun newArray(size: Int): Array<Schoollist?> {
			return arrayOfNulls(size)
		}
	}
}
