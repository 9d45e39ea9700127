/*
 * Holds one body entry of six strings, with JSON keys from the SerializedName annotations, and
 * round-trips it through a Parcel by position.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_submitapproveall

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BodyItem(

	@field:SerializedName("resdescription")
	val resdescription: String = "",

	@field:SerializedName("absenceid")
	val absenceid: String = "",

	@field:SerializedName("userid")
	val userid: String = "",

	@field:SerializedName("approvalflag")
	val approvalflag: String = "",

	@field:SerializedName("rescode")
	val rescode: String = "",

	@field:SerializedName("approveid")
	val approveid: String = ""
) : Parcelable {

	/**
	 * This order is the Parcel layout: createFromParcel passes its reads straight to the
	 * constructor by position, so reordering these lines swaps field values without any error.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			writeString(resdescription)
			writeString(absenceid)
			writeString(userid)
			writeString(approvalflag)
			writeString(rescode)
			writeString(approveid)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<BodyItem> {
		override fun createFromParcel(parcel: Parcel): BodyItem {
			// Every read uses !!, so a Parcel with a null string in any of the six slots throws
			// here and does not fall back to the empty default.
			return BodyItem(
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readString()!!)
		}

		override fun newArray(size: Int): Array<BodyItem?> {
			return arrayOfNulls(size)
		}
	}
}
