/*
 * Wraps one optional UserTimeLog, read by Gson from the JSON key "userTimeLog", and carries it
 * through an Android Parcel by handing the nested record to UserTimeLog's own writeToParcel and
 * CREATOR.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.Time

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TimeInOut(

	@field:SerializedName("userTimeLog")
	val userTimeLog: UserTimeLog? = null
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// A leading int marks whether the nested log is present
		val userTimeLog = this.userTimeLog
		if (userTimeLog != null) {
			parcel.writeInt(1)
			userTimeLog.writeToParcel(parcel, 0)
		} else {
			parcel.writeInt(0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	class Creator : Parcelable.Creator<TimeInOut> {
		override fun createFromParcel(parcel: Parcel): TimeInOut {
			return TimeInOut(
				if (parcel.readInt() != 0) UserTimeLog.CREATOR.createFromParcel(parcel) else null)
		}

		override fun newArray(size: Int): Array<TimeInOut?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<TimeInOut> = Creator()
	}
}
