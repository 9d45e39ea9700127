/*
 * Holds the header block of NewSubmitapproveall: five strings, including an error flag, code and
 * description, with JSON keys from SerializedName. It is written to a Parcel and read back by
 * position, and NewSubmitapproveall writes it first by calling these methods directly.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_submitapproveall

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Head(

	@field:SerializedName("errordesc")
	val errordesc: String = "",

	@field:SerializedName("method")
	val method: String = "",

	@field:SerializedName("errorflag")
	val errorflag: String = "",

	@field:SerializedName("model")
	val model: String = "",

	@field:SerializedName("errorcode")
	val errorcode: String = ""
) : Parcelable {

	/**
	 * The order errordesc, method, errorflag, model, errorcode must match the constructor
	 * arguments in createFromParcel, which reads the strings back by position.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			writeString(errordesc)
			writeString(method)
			writeString(errorflag)
			writeString(model)
			writeString(errorcode)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Head> {
		override fun createFromParcel(parcel: Parcel): Head {
			return Head(
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readString()!!)
		}

		override fun newArray(size: Int): Array<Head?> {
			return arrayOfNulls(size)
		}
	}
}
