/*
 * Wraps the response's "head" and "body" objects, which Gson maps from those keys. It adds no
 * framing of its own when parcelled and hands the work to Head and then to Body.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_getapprovallist

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class NewGetapprovallist(

	@SerializedName("head")
	val head: Head,

	@SerializedName("body")
	val body: Body
) : Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Neither part gets a presence flag because both properties are non-null, so the stream is
		// head's data followed directly by body's.
		head.writeToParcel(parcel, 0)
		body.writeToParcel(parcel, 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<NewGetapprovallist> {
		override fun createFromParcel(parcel: Parcel): NewGetapprovallist {
			// Head must be read before Body because the argument order matches the order
			// writeToParcel wrote them in.
			return NewGetapprovallist(
				Head.CREATOR.createFromParcel(parcel),
				Body.CREATOR.createFromParcel(parcel)
			)
		}

		override fun newArray(size: Int): Array<NewGetapprovallist?> {
			return arrayOfNulls(size)
		}
	}
}
