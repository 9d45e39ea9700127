/*
 * Pairs a Head with a Body as one response, with Gson filling both from the "head" and "body" JSON
 * objects. Parcelling writes Head's fields and then Body's into the same parcel with no marker
 * between them, so the constructor must read Head first and Body second.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_cancelabsence

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NewCancelabsence(

	@field:SerializedName("head")
	val head: Head,

	@field:SerializedName("body")
	val body: Body

) : Parcelable {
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

	companion object CREATOR : Parcelable.Creator<NewCancelabsence> {
		override fun createFromParcel(parcel: Parcel): NewCancelabsence {
			return NewCancelabsence(parcel)
		}

		override fun newArray(size: Int): Array<NewCancelabsence?> {
			return arrayOfNulls(size)
		}
	}
}
