/*
 * Holds one approval entry of four strings, with JSON keys from the SerializedName annotations,
 * and turns it into an Android Parcel and back. writeToParcel and createFromParcel must handle the
 * fields in the same order, because a Parcel stores values by position, not by name.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_submitapproveall

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ApproveListAll(

	@field:SerializedName("userid")
	val userid: String = "",

	@field:SerializedName("absenceid")
	val absenceid: String = "",

	@field:SerializedName("approveid")
	val approveid: String = "",

	@field:SerializedName("approvalflag")
	val approvalflag: String = ""
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			writeString(userid)
			writeString(absenceid)
			writeString(approveid)
			writeString(approvalflag)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ApproveListAll> {
		override fun createFromParcel(parcel: Parcel): ApproveListAll {
			// Reads go in the order the fields were written; every read uses !!, so a null string
			// in any slot throws instead of becoming an empty string.
			return ApproveListAll(
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readString()!!)
		}

		override fun newArray(size: Int): Array<ApproveListAll?> {
			return arrayOfNulls(size)
		}
	}
}
