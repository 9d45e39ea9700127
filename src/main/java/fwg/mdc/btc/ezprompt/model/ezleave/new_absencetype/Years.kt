/*
 * Holds a year description and an optional list of year strings, read from JSON by Gson and
 * parcelled as one string followed by a string list.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_absencetype

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Years(

	@field:SerializedName("yeardesc")
	val yeardesc: String = "",

	@field:SerializedName("listyear")
	val listyear: List<String>?
) : Parcelable {
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.createStringArrayList()
	) {
	}

	/**
	 * A null listyear survives the round trip, because createStringArrayList gives back null for a
	 * list that writeStringList wrote as null.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(yeardesc)
		parcel.writeStringList(listyear)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Years> {
		override fun createFromParcel(parcel: Parcel): Years {
			return Years(parcel)
		}

		override fun newArray(size: Int): Array<Years?> {
			return arrayOfNulls(size)
		}
	}

}
