/*
 * Holds the inbox payload, which is a nullable list of nullable items plus a user id, filled from
 * JSON by Gson through the serialized names and passed between Android components as a Parcelable.
 * writeToParcel puts the list first and userid last, and the parcel constructor reads them back in
 * that order, so the two must change together. Each item is written inline by ListinboxItem's own
 * writer and rebuilt through its CREATOR.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.inbox

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Body(

    @SerializedName("listinbox")
    val listinbox: List<ListinboxItem?>? = null,

    @SerializedName("userid")
    val userid: String? = null
) : Parcelable {
    // The list is stored as a presence flag, its size, then each item behind its own presence flag
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            val list = ArrayList<ListinboxItem?>(size)
            repeat(size) {
                list.add(if (parcel.readInt() != 0) ListinboxItem.CREATOR.createFromParcel(parcel) else null)
            }
            list
        } else null,
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val listinbox = listinbox
        if (listinbox != null) {
            // For example, a list of three items with a null in the middle is written as 1, 3, 1,
            // item fields, 0, 1, item fields.
            parcel.writeInt(1)
            parcel.writeInt(listinbox.size)
            for (item in listinbox) {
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
