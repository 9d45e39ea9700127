/*
 * Carries one entry of the creator list decoded by Gson, as seven nullable strings, and copies
 * them into and out of a Parcel. FeedAPI calls writeToParcel and createFromParcel for each
 * non-null entry. So these strings sit inline in that larger stream, right after a presence flag.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.FeedAPI.FeedData

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FeedCreatersItem(

        @field:SerializedName("nameTH")
        val nameTH: String? = null,

        @field:SerializedName("photoImageFullPath")
        val photoImageFullPath: String? = null,

        @field:SerializedName("employeeId")
        val employeeId: String? = null,

        @field:SerializedName("nameEN")
        val nameEN: String? = null,

        @field:SerializedName("photoImage")
        val photoImage: String? = null,

        @field:SerializedName("userId")
        val userId: String? = null,

        @field:SerializedName("employeeCode")
        val employeeCode: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Seven strings are written in declaration order, and createFromParcel reads exactly seven
        // back in the same order. Adding, removing or reordering a field needs the same change in
        // both methods. Otherwise every later value in the enclosing FeedAPI parcel shifts.
        parcel.writeString(nameTH)
        parcel.writeString(photoImageFullPath)
        parcel.writeString(employeeId)
        parcel.writeString(nameEN)
        parcel.writeString(photoImage)
        parcel.writeString(userId)
        parcel.writeString(employeeCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeedCreatersItem> {
        override fun createFromParcel(parcel: Parcel): FeedCreatersItem {
            return FeedCreatersItem(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<FeedCreatersItem?> {
            // Returns an array of the requested size filled with nulls, as the Parcelable.Creator
            // contract expects for arrays of this type.
            return arrayOfNulls(size)
        }
    }
}
