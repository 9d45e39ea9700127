/*
 * Holds one feed post as Gson builds it from the JSON keys named in the SerializedName
 * annotations. All fourteen fields are nullable strings that default to null, so a missing key
 * leaves its field null. It implements Parcelable by hand: writeToParcel writes every field as a
 * string in a fixed order, and the nested Creator reads them back in that same order. CREATOR
 * exposes the Creator so Android can find it when unparceling.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.FeedAPI.FeedData

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FeedData(
    @field:SerializedName("image")
    val image: String? = null,
    @field:SerializedName("code")
    val code: String? = null,
    @field:SerializedName("lastModifiedTime")
    val lastModifiedTime: String? = null,
    @field:SerializedName("lastModifiedDate")
    val lastModifiedDate: String? = null,
    @field:SerializedName("postBy")
    val postBy: String? = null,
    @field:SerializedName("lastModifiedBy")
    val lastModifiedBy: String? = null,
    @field:SerializedName("type")
    val type: String? = null,
    @field:SerializedName("title")
    val title: String? = null,
    @field:SerializedName("imageFullPath")
    val imageFullPath: String? = null,
    @field:SerializedName("content")
    val content: String? = null,
    @field:SerializedName("postTime")
    val postTime: String? = null,
    @field:SerializedName("postDate")
    val postDate: String? = null,
    @field:SerializedName("id")
    val id: String? = null,
    @field:SerializedName("hashTag")
    val hashTag: String? = null
) : Parcelable {

    /**
     * A Parcel carries no field names, so this write order must match the read order in
     * createFromParcel exactly. Swapping two lines would silently put values into the wrong
     * properties. writeString accepts null, so absent values come back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(code)
        parcel.writeString(lastModifiedTime)
        parcel.writeString(lastModifiedDate)
        parcel.writeString(postBy)
        parcel.writeString(lastModifiedBy)
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeString(imageFullPath)
        parcel.writeString(content)
        parcel.writeString(postTime)
        parcel.writeString(postDate)
        parcel.writeString(id)
        parcel.writeString(hashTag)
    }

    /**
     * Returning 0 means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FeedData> {
        override fun createFromParcel(parcel: Parcel): FeedData {
            // Kotlin evaluates arguments in the order they are written at the call site, so each
            // readString call takes the value at the matching written position.
            return FeedData(
                image = parcel.readString(),
                code = parcel.readString(),
                lastModifiedTime = parcel.readString(),
                lastModifiedDate = parcel.readString(),
                postBy = parcel.readString(),
                lastModifiedBy = parcel.readString(),
                type = parcel.readString(),
                title = parcel.readString(),
                imageFullPath = parcel.readString(),
                content = parcel.readString(),
                postTime = parcel.readString(),
                postDate = parcel.readString(),
                id = parcel.readString(),
                hashTag = parcel.readString()
            )
        }

        /**
         * arrayOfNulls gives the typed array Parcel needs when it unparcels arrays of this type.
         */
        override fun newArray(size: Int): Array<FeedData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedData> = Creator()
    }
}
