/*
 * Wraps one Head and an optional list of BodyItem under the JSON keys head and body, and writes
 * both into a single Parcel. The head goes first with no marker, then an int flag that says
 * whether a body is present, so createFromParcel must read in exactly this order to stay aligned.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_submitapproveall

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NewSubmitapproveall(

	@field:SerializedName("head")
	val head: Head,

	@field:SerializedName("body")
	val body: List<BodyItem>?
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			head.writeToParcel(this, 0)
			// Presence flag, then the item count and the items themselves
			if (body != null) {
				writeInt(1)
				writeInt(body.size)
				for (item in body) {
					item.writeToParcel(this, 0)
				}
			} else {
				writeInt(0)
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<NewSubmitapproveall> {
		override fun createFromParcel(parcel: Parcel): NewSubmitapproveall {
			val head = Head.CREATOR.createFromParcel(parcel)
			val body: ArrayList<BodyItem>?
			if (parcel.readInt() != 0) {
				val size = parcel.readInt()
				body = ArrayList(size)
				repeat(size) {
					body.add(BodyItem.CREATOR.createFromParcel(parcel))
				}
			} else {
				body = null
			}
			return NewSubmitapproveall(head, body)
		}

		override fun newArray(size: Int): Array<NewSubmitapproveall?> {
			return arrayOfNulls(size)
		}
	}
}
