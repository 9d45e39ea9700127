/*
 * Pairs a response header with its body for Gson and Parcel use. Writing and reading nest Head
 * before Body in one parcel, so each creator reads exactly what the matching writeToParcel wrote.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Country

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Country(
	@field:SerializedName("head")
	val head: Head,
	@field:SerializedName("body")
	val body: Body
) : Parcelable {

	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		head.writeToParcel(parcel, 0)
		body.writeToParcel(parcel, 0)
	}

	class Creator : Parcelable.Creator<Country> {
		/**
		 * Head is read before Body to match writeToParcel; swapping the two would misalign the
		 * stream.
		 */
		override fun createFromParcel(`in`: Parcel) =
			Country(Head.CREATOR.createFromParcel(`in`), Body.CREATOR.createFromParcel(`in`))

		override fun newArray(size: Int) = arrayOfNulls<Country?>(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Country> = Creator()
	}
}
