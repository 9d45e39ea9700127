/*
 * Holds a result description and a result code from JSON, parcelled as two strings.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_cancelabsence

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Body(

	@field:SerializedName("resdescription")
	val resdescription: String = "",

	@field:SerializedName("rescode")
	val rescode: String = ""
) : Parcelable {
	/**
	 * Reading resdescription first matches writeToParcel, and swapping either side's order would
	 * put each value into the other field.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString()!!
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(resdescription)
		parcel.writeString(rescode)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Body> {
		override fun createFromParcel(parcel: Parcel): Body {
			return Body(parcel)
		}

		override fun newArray(size: Int): Array<Body?> {
			return arrayOfNulls(size)
		}
	}

}
