/*
 * Wraps two optional lists decoded by Gson, one of status items and one of creator items, and
 * flattens both into a Parcel. writeToParcel writes the status list first and the creator list
 * second, and createFromParcel reads them back in that order. Each non-null item is handed to its
 * own type's parcel code. Both a null list and a list that holds nulls come through the round trip
 * unchanged.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.FeedAPI.FeedData

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FeedAPI(

	@field:SerializedName("feedStatuses")
	val feedStatuses: List<FeedStatusesItem?>? = null,

	@field:SerializedName("feedCreaters")
	val feedCreaters: List<FeedCreatersItem?>? = null
) : Parcelable {

	// Each list: presence flag, size, then per item a presence flag followed by the item
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		val feedStatuses = this.feedStatuses
		if (feedStatuses != null) {
			parcel.writeInt(1)
			parcel.writeInt(feedStatuses.size)
			for (item in feedStatuses) {
				if (item != null) {
					parcel.writeInt(1)
					item.writeToParcel(parcel, 0)
				} else {
					parcel.writeInt(0)
				}
			}
		} else {
			parcel.writeInt(0)
		}
		val feedCreaters = this.feedCreaters
		if (feedCreaters != null) {
			parcel.writeInt(1)
			parcel.writeInt(feedCreaters.size)
			for (item in feedCreaters) {
				if (item != null) {
					parcel.writeInt(1)
					item.writeToParcel(parcel, 0)
				} else {
					parcel.writeInt(0)
				}
			}
		} else {
			parcel.writeInt(0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<FeedAPI> {
		override fun createFromParcel(parcel: Parcel): FeedAPI {
			var feedStatuses: ArrayList<FeedStatusesItem?>? = null
			// For example, a status list [a, null] is written as 1, 2, 1, a's fields, 0. Here the
			// first 1 creates the list and 2 sets the loop count. Each item flag then decides
			// between reading an item and adding null.
			if (parcel.readInt() != 0) {
				var size = parcel.readInt()
				feedStatuses = ArrayList(size)
				while (size != 0) {
					// The flag has to be read before the item because the item's fields follow it
					// directly in the stream.
					feedStatuses.add(if (parcel.readInt() != 0) FeedStatusesItem.CREATOR.createFromParcel(parcel) else null)
					size--
				}
			}
			// The creator list starts right after the last status item, so it can only be read
			// once the whole status list has been read.
			var feedCreaters: ArrayList<FeedCreatersItem?>? = null
			if (parcel.readInt() != 0) {
				var size = parcel.readInt()
				feedCreaters = ArrayList(size)
				while (size != 0) {
					feedCreaters.add(if (parcel.readInt() != 0) FeedCreatersItem.CREATOR.createFromParcel(parcel) else null)
					size--
				}
			}
			return FeedAPI(feedStatuses, feedCreaters)
		}

		override fun newArray(size: Int): Array<FeedAPI?> {
			return arrayOfNulls(size)
		}
	}
}
