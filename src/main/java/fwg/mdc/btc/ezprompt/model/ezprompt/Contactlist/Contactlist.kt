/*
 * Wraps a nullable Head and a nullable Body as one Gson-mapped response and makes it Parcelable.
 * Each part is written behind its own presence flag, and CREATOR reads head first, then body, to
 * match that order.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.Contactlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Contactlist(

	@field:SerializedName("head")
	val head: Head? = null,

	@field:SerializedName("body")
	val body: Body? = null
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Each part is preceded by a presence flag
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

	companion object CREATOR : Parcelable.Creator<Contactlist> {
		/**
		 * Arguments run left to right, so head's flag and data are read before body's. Swapping
		 * them would misread the whole parcel.
		 */
		override fun createFromParcel(parcel: Parcel): Contactlist {
			return Contactlist(
				if (parcel.readInt() != 0) Head.CREATOR.createFromParcel(parcel) else null,
				if (parcel.readInt() != 0) Body.CREATOR.createFromParcel(parcel) else null
			)
		}

		override fun newArray(size: Int): Array<Contactlist?> {
			return arrayOfNulls(size)
		}
	}
}
