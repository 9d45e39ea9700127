/*
 * Pairs a feed id and update status with an optional FeedData, and can be passed between Android
 * components as a Parcelable. writeToParcel and the Creator mirror each other. The nested FeedData
 * is written inline through its own writeToParcel and read back through FeedData.CREATOR, so the
 * field orders of both classes must stay in step.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.FeedAPI.FeedData

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FeedStatusesItem(
    @field:SerializedName("feedData")
    val feedData: FeedData? = null,
    @field:SerializedName("feedId")
    val feedId: String? = null,
    @field:SerializedName("feedUpdateStatus")
    val feedUpdateStatus: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag, then the nested item's fields inline
        if (feedData != null) {
            // With null feedData the parcel holds 0, feedId, feedUpdateStatus. With data present
            // it holds 1, then FeedData's fourteen strings, then those two.
            parcel.writeInt(1)
            feedData.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(feedId)
        parcel.writeString(feedUpdateStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FeedStatusesItem> {
        override fun createFromParcel(parcel: Parcel): FeedStatusesItem {
            return FeedStatusesItem(
                feedData = if (parcel.readInt() != 0) FeedData.CREATOR.createFromParcel(parcel) else null,
                feedId = parcel.readString(),
                feedUpdateStatus = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FeedStatusesItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedStatusesItem> = Creator()
    }
}
