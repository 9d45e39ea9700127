/*
 * Holds one name/value pair from an entry's listinfo list, mapped by Gson, and parcels it as two
 * strings, name first. ListabsencehistoryItem writes and reads these inline, so this order must
 * stay in step on both sides.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencehistory

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ListinfoItem(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("value")
    val value: String = ""
) : Parcelable {
    /**
     * Both reads use !!, so a null name or value throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListinfoItem> {
        override fun createFromParcel(parcel: Parcel): ListinfoItem {
            return ListinfoItem(parcel)
        }

        override fun newArray(size: Int): Array<ListinfoItem?> {
            return arrayOfNulls(size)
        }
    }


}
