/*
 * Holds one person entry of the team absence view as five Gson-mapped strings, each defaulting to
 * empty. writeToParcel flattens them into a Parcel in a fixed order, and the Parcel constructor
 * reads them back in that same order.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsence

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UnderlinesItem(

	@field:SerializedName("image")
	val image: String = "",

	@field:SerializedName("empnameen")
	val empnameen: String = "",

	@field:SerializedName("underlines")
	val underlines: String = "",

	@field:SerializedName("userid")
	val userid: String = "",

	@field:SerializedName("empnameth")
	val empnameth: String = ""
) : Parcelable {
	/**
	 * Reads image, empnameen, underlines, userid and empnameth in writeToParcel's order, and each
	 * !! throws NullPointerException if a string slot holds null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(image)
		parcel.writeString(empnameen)
		parcel.writeString(underlines)
		parcel.writeString(userid)
		parcel.writeString(empnameth)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<UnderlinesItem> {
		override fun createFromParcel(parcel: Parcel): UnderlinesItem {
			return UnderlinesItem(parcel)
		}

		override fun newArray(size: Int): Array<UnderlinesItem?> {
			return arrayOfNulls(size)
		}
	}
}
