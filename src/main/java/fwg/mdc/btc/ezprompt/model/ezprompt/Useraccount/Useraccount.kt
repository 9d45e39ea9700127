/*
 * Pairs a Head and a Body, the two nested parts of a user account JSON object, and parcels them in
 * that order. Each part is written by its own writeToParcel and read back by its CREATOR. The
 * nested layouts must therefore stay in step with Head and Body.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.Useraccount

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Useraccount(

	@field:SerializedName("head")
	val head: Head? = null,

	@field:SerializedName("body")
	val body: Body? = null
) : Parcelable {
	// Each nested object is preceded by a presence flag (1 = present, 0 = null)
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() != 0) Head.CREATOR.createFromParcel(parcel) else null,
		if (parcel.readInt() != 0) Body.CREATOR.createFromParcel(parcel) else null) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Copying the property into a local lets Kotlin smart-cast it to non-null for the write
		// below.
		val head = this.head
		if (head != null) {
			parcel.writeInt(1)
			head.writeToParcel(parcel, 0)
		} else {
			parcel.writeInt(0)
		}
		val body = this.body
		if (body != null) {
			parcel.writeInt(1)
			body.writeToParcel(parcel, 0)
		} else {
			parcel.writeInt(0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Useraccount> {
		override fun createFromParcel(parcel: Parcel): Useraccount {
			return Useraccount(parcel)
		}

		override fun newArray(size: Int): Array<Useraccount?> {
			return arrayOfNulls(size)
		}
	}

}
