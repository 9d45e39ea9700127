/*
 * Holds seven string fields that Gson fills from the named JSON keys and that the parcel carries
 * as seven consecutive strings. The parcel stores no field names, so createFromParcel must read
 * them back by position in the same order writeToParcel writes them.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editeducation

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to an empty string, so a constructor call may leave out any of them.
 */
data class Educateinfo(

	@field:SerializedName("major")
	val major: String = "",

	@field:SerializedName("level")
	val level: String = "",

	@field:SerializedName("grade")
	val grade: String = "",

	@field:SerializedName("schoolid")
	val schoolid: String = "",

	@field:SerializedName("degree")
	val degree: String = "",

	@field:SerializedName("yearstart")
	val yearstart: String = "",

	@field:SerializedName("yearly")
	val yearly: String = ""

) : Parcelable {
	class Creator : Parcelable.Creator<Educateinfo> {
		override fun createFromParcel(parcel: Parcel): Educateinfo {
			// Each readString goes to the constructor parameter at the same position, from major
			// through yearly. Because all seven are strings, reordering either side swaps values
			// without any error.
			return Educateinfo(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
					parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
		}

		override fun newArray(size: Int): Array<Educateinfo?> {
			return arrayOfNulls(size)
		}
	}

	companion object      {
		@JvmField
		val CREATOR: Parcelable.Creator<Educateinfo> = Creator()
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			writeString(major)
			writeString(level)
			writeString(grade)
			writeString(schoolid)
			writeString(degree)
			writeString(yearstart)
			writeString(yearly)
		}
	}

}
