/*
 * Maps the approval-list response body from JSON via Gson and copies it through an Android Parcel
 * field by field. writeToParcel and the Parcel constructor must handle fields in the same order:
 * empname, the nullable list, totalapproval, then userid. Changing one side without the other
 * misreads every later field.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_getapprovallist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Body(

	@field:SerializedName("empname")
	val empname: String = "",

	@field:SerializedName("listapproval")
	val listapproval: List<ListapprovalItem>?,

	@field:SerializedName("totalapproval")
	val totalapproval: Int = 0,

	@field:SerializedName("userid")
	val userid: String = ""
) : Parcelable {
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		// presence flag, then size and items
		if (parcel.readInt() != 0) MutableList(parcel.readInt()) { ListapprovalItem.CREATOR.createFromParcel(parcel) } else null,
		parcel.readInt(),
		parcel.readString()!!
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(empname)
		val listapproval = this.listapproval
		// A null list is written as a single 0. A list of three items is written as 1, 3, then the
		// three items, so an empty list (1, 0) stays distinct from null after reading.
		if (listapproval != null) {
			parcel.writeInt(1)
			parcel.writeInt(listapproval.size)
			for (item in listapproval) {
				item.writeToParcel(parcel, 0)
			}
		} else {
			parcel.writeInt(0)
		}
		parcel.writeInt(totalapproval)
		parcel.writeString(userid)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Body> {
		override fun createFromParcel(parcel: Parcel): Body {
			return Body(parcel)
		}

		override fun newArray(size: Int): Array<Body?> {
			return arrayOfNulls(size)
		}
	}
}
