/*
 * Maps a Gson object with a beacon flag, a user beacon, a default distance and a list of distance
 * strings. It implements Parcelable, writing and reading these four values in one fixed order. The
 * list is the only field with no default, so every Kotlin caller must pass it, even if only as
 * null.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Empinfo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Ibeacon(

        @SerializedName("beaconflag")
        val beaconflag: String? = null,

        @SerializedName("beacondistancelist")
        val beacondistancelist: List<String>?,

        @SerializedName("userbeacon")
        val userbeacon: String? = null,

        @SerializedName("beacondistancedefault")
        val beacondistancedefault: String? = null
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * The list goes second, and writeStringList records a null list differently from an empty one,
	 * so the creator can tell them apart.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(beaconflag)
		parcel.writeStringList(beacondistancelist)
		parcel.writeString(userbeacon)
		parcel.writeString(beacondistancedefault)
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<Ibeacon> {
			override fun createFromParcel(parcel: Parcel): Ibeacon {
				// createStringArrayList rebuilds the list in the same second position and returns
				// null when a null list was written.
				return Ibeacon(parcel.readString(), parcel.createStringArrayList(), parcel.readString(), parcel.readString())
			}

			override fun newArray(size: Int): Array<Ibeacon?> {
				return arrayOfNulls(size)
			}
		}
	}
}
