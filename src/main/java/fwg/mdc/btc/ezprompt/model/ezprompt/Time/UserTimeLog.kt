/*
 * Holds one time-log record with every field nullable, filled by Gson from the JSON keys shown.
 * writeToParcel flattens it into a Parcel in a fixed field order, and Creator.createFromParcel
 * reads the values back in that same order. Strings go straight through writeString, which carries
 * null by itself. The Long and Double values need a presence int written first.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.Time

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UserTimeLog(

	@field:SerializedName("finger")
	val finger: String? = null,

	@field:SerializedName("logStatus")
	val logStatus: String? = null,

	@field:SerializedName("logDate")
	val logDate: Long? = null,

	@field:SerializedName("distance")
	val distance: Double? = null,

	@field:SerializedName("terminalId")
	val terminalId: String? = null,

	@field:SerializedName("userId")
	val userId: String? = null,

	@field:SerializedName("version")
	val version: String? = null,

	@field:SerializedName("logDateTime")
	val logDateTime: Long? = null,

	@field:SerializedName("logTime")
	val logTime: String? = null,

	@field:SerializedName("site")
	val site: String? = null,

	@field:SerializedName("verifyMode")
	val verifyMode: String? = null,

	@field:SerializedName("logRemark")
	val logRemark: String? = null,

	@field:SerializedName("fingerprintId")
	val fingerprintId: String? = null,

	@field:SerializedName("logId")
	val logId: String? = null
	) : Parcelable {

	/**
	 * The write order is the parcel layout: finger, logStatus, logDate, distance, terminalId,
	 * userId, version, logDateTime, then six strings. Adding or reordering a field needs the same
	 * change in createFromParcel.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(finger)
		parcel.writeString(logStatus)
		// Nullable numbers are preceded by a presence flag
		val logDate = this.logDate
		// Example: a logDate of 1000 writes int 1 then long 1000. A null writes only int 0, so the
		// reader must not call readLong in that case.
		if (logDate != null) {
			parcel.writeInt(1)
			parcel.writeLong(logDate)
		} else {
			parcel.writeInt(0)
		}
		val distance = this.distance
		if (distance != null) {
			parcel.writeInt(1)
			parcel.writeDouble(distance)
		} else {
			parcel.writeInt(0)
		}
		parcel.writeString(terminalId)
		parcel.writeString(userId)
		parcel.writeString(version)
		val logDateTime = this.logDateTime
		if (logDateTime != null) {
			parcel.writeInt(1)
			parcel.writeLong(logDateTime)
		} else {
			parcel.writeInt(0)
		}
		parcel.writeString(logTime)
		parcel.writeString(site)
		parcel.writeString(verifyMode)
		parcel.writeString(logRemark)
		parcel.writeString(fingerprintId)
		parcel.writeString(logId)
	}

	override fun describeContents(): Int {
		return 0
	}

	class Creator : Parcelable.Creator<UserTimeLog> {
		override fun createFromParcel(parcel: Parcel): UserTimeLog {
			// The arguments are positional in constructor order, which matches the write order. A
			// flag of 0 gives null and reads nothing more for that field.
			return UserTimeLog(
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() != 0) parcel.readLong() else null,
				if (parcel.readInt() != 0) parcel.readDouble() else null,
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() != 0) parcel.readLong() else null,
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString())
		}

		/**
		 * The array slots start as null, and the caller fills them.
		 */
		override fun newArray(size: Int): Array<UserTimeLog?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<UserTimeLog> = Creator()
	}
}
