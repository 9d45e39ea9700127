/*
 * Pairs a Head with a Body as one object that Gson parses and Android parcels. writeToParcel
 * writes head and then body, each through its own writeToParcel, and createFromParcel rebuilds
 * them through their CREATORs in the same order.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editeducation

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Head

data class Editeducation(

	@field:SerializedName("head")
	val head: Head,

	@field:SerializedName("body")
	val body: Body

) : Parcelable {
	class Creator : Parcelable.Creator<Editeducation> {
		override fun createFromParcel(parcel: Parcel): Editeducation {
			// Kotlin evaluates the arguments left to right, so Head is read before Body, which
			// matches the write order.
			return Editeducation(Head.CREATOR.createFromParcel(parcel), Body.CREATOR.createFromParcel(parcel))
		}

		override fun newArray(size: Int): Array<Editeducation?> {
			return arrayOfNulls(size)
		}
	}

	companion object      {
		@JvmField
		val CREATOR: Parcelable.Creator<Editeducation> = Creator()
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			head.writeToParcel(parcel,0)
			body.writeToParcel(parcel,0)
		}
		}

}
