/*
 * Holds one record mapped by Gson, made of fifteen non-null string fields that default to "" when
 * left out in Kotlin. It is made Parcelable by writing every field in declaration order and
 * reading them back in that same order. The creator therefore depends on the field order matching
 * the write order exactly. Adding, removing or reordering a property means changing writeToParcel
 * and createFromParcel together, or values shift into the wrong fields.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Family

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Body(
	@SerializedName("nameth")
	val nameth: String = "",

	@SerializedName("birthday")
	val birthday: String = "",

	@SerializedName("surnameth")
	val surnameth: String = "",

	@SerializedName("relateid")
	val relateid: String = "",

	@SerializedName("surnameen")
	val surnameen: String = "",

	@SerializedName("mobile")
	val mobile: String = "",

	@SerializedName("keyid")
	val keyid: String = "",

	@SerializedName("emergency")
	val emergency: String = "",

	@SerializedName("nameen")
	val nameen: String = "",

	@SerializedName("userid")
	val userid: String = "",

	@SerializedName("relation")
	val relation: String = "",

	@SerializedName("cardid")
	val cardid: String = "",

	@SerializedName("verify")
	val verify: String = "",

	@SerializedName("action")
    val action: String = "",

    @SerializedName("emergencydesc")
    val emergencydesc: String = ""
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Writes all fifteen fields in the same order as the constructor parameters, from nameth
	 * through emergencydesc.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(nameth)
		parcel.writeString(birthday)
		parcel.writeString(surnameth)
		parcel.writeString(relateid)
		parcel.writeString(surnameen)
		parcel.writeString(mobile)
		parcel.writeString(keyid)
		parcel.writeString(emergency)
		parcel.writeString(nameen)
		parcel.writeString(userid)
		parcel.writeString(relation)
		parcel.writeString(cardid)
		parcel.writeString(verify)
		parcel.writeString(action)
		parcel.writeString(emergencydesc)
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<Body> {
			override fun createFromParcel(parcel: Parcel): Body {
				// Each of the fifteen reads uses !!, so a null string in the parcel throws a
				// NullPointerException instead of building a Body. Kotlin evaluates the arguments
				// left to right, so the first read fills nameth and the fifteenth fills
				// emergencydesc.
				return Body(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
						parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
						parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
			}

			// Returns an array of the requested size with every slot set to null, as
			// Parcelable.Creator requires.
			override fun newArray(size: Int): Array<Body?> {
				return arrayOfNulls(size)
			}
		}
	}
}
