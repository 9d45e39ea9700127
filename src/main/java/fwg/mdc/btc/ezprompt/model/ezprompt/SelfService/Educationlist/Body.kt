/*
 * Holds a response body's education entries and user id, and flattens them into a Parcel. The list
 * goes in as an int presence flag, then a count, then each item's own fields inline, followed by
 * the user id. The secondary constructor reads that same layout back.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Educationlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Body(

        @SerializedName("educationlist")
        val educationlist: List<EducationlistItem>?,
        @SerializedName("userid")
        val userid: String? = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                ArrayList<EducationlistItem>(size).apply {
                    repeat(size) { add(EducationlistItem.CREATOR.createFromParcel(parcel)) }
                }
            } else {
                null
            },
            parcel.readString()) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag, then the size and the items written inline
        if (educationlist != null) {
            parcel.writeInt(1)
            // The count is the only marker of where the items end, since EducationlistItem writes
            // its strings without any framing.
            parcel.writeInt(educationlist.size)
            for (item in educationlist) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // The user id is written last, so it is read only after every item field is consumed. A
        // null id comes back as null, not as the empty-string default.
        parcel.writeString(userid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Body> = object : Parcelable.Creator<Body> {
            override fun createFromParcel(parcel: Parcel): Body {
                return Body(parcel)
            }

            override fun newArray(size: Int): Array<Body?> {
                return arrayOfNulls(size)
            }
        }
    }
}
