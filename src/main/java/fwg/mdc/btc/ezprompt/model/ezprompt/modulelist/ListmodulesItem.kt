/*
 * Describes one module entry with a name, id, image, status and inbox total, all kept as strings
 * as Gson maps them from JSON. It parcels itself as five strings in a fixed order. Body writes and
 * reads each list element through these same methods, so each item record sits inline inside the
 * Body parcel.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.modulelist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ListmodulesItem(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("moduleid")
    val moduleid: String? = null,
    @SerializedName("moduleimage")
    val moduleimage: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("totalinbox")
    val totalinbox: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * A null field stays null after the round trip, because readString returns the null that
     * writeString stored.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(moduleid)
        parcel.writeString(moduleimage)
        parcel.writeString(status)
        parcel.writeString(totalinbox)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListmodulesItem> {
        override fun createFromParcel(parcel: Parcel): ListmodulesItem {
            return ListmodulesItem(parcel)
        }

        override fun newArray(size: Int): Array<ListmodulesItem?> {
            return arrayOfNulls(size)
        }
    }
}
