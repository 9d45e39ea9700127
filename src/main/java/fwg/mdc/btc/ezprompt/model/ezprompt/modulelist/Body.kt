/*
 * Carries a site, a user id and a list of module items. Gson maps it from JSON keys, and it moves
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must keep
 * the same field order: site, list flag, list size, items, then user id.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.modulelist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Body(
    @SerializedName("site")
    val site: String? = null,
    @SerializedName("listmodules")
    val listmodules: List<ListmodulesItem>? = null,
    @SerializedName("userid")
    val userid: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        // presence flag, then size, then the items themselves
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            val list = ArrayList<ListmodulesItem>(size)
            repeat(size) {
                list.add(ListmodulesItem.CREATOR.createFromParcel(parcel))
            }
            list
        } else {
            null
        },
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(site)
        val items = listmodules
        // A null list writes only 0. An empty list writes 1 and then size 0, so reading gives back
        // null or empty just as written. Two items write 1, 2 and then two item records.
        if (items != null) {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            for (item in items) {
                item.writeToParcel(parcel, 0)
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
