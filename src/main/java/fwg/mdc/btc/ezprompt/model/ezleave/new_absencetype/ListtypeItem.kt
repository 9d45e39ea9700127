/*
 * Pairs an absence type name with its id, both strings defaulting to empty. Gson maps them from
 * JSON, and they travel through a Parcel as two strings, name first.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_absencetype

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ListtypeItem(
    @SerializedName("absencetype") val absencetype: String = "",
    @SerializedName("absencetypeid") val absencetypeid: String = ""
): Parcelable {
    /**
     * Reads the name, then the id; !! makes a null string in the Parcel throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(absencetype)
        parcel.writeString(absencetypeid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListtypeItem> {
        override fun createFromParcel(parcel: Parcel): ListtypeItem {
            return ListtypeItem(parcel)
        }

        override fun newArray(size: Int): Array<ListtypeItem?> {
            return arrayOfNulls(size)
        }
    }
}
