/*
 * Describes one inbox entry as seven nullable strings (date, year, description, id, type, user id
 * and user name), which Gson fills from JSON. The entry is flattened to a parcel as those strings
 * in declaration order and rebuilt by the constructor, which reads them in the same order. Body
 * writes each entry inline and recreates it through CREATOR.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.inbox

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ListinboxItem(

    @SerializedName("date")
    val date: String? = null,

    @SerializedName("year")
    val year: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("userid")
    val userid: String? = null,

    @SerializedName("usernm")
    val usernm: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    /**
     * These strings need no presence flag, because writeString and readString carry null
     * themselves. The nested objects in Body and Inboxlist do need one.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeString(year)
        parcel.writeString(description)
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(userid)
        parcel.writeString(usernm)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListinboxItem> {
        override fun createFromParcel(parcel: Parcel): ListinboxItem {
            return ListinboxItem(parcel)
        }

        override fun newArray(size: Int): Array<ListinboxItem?> {
            return arrayOfNulls(size)
        }
    }
}
