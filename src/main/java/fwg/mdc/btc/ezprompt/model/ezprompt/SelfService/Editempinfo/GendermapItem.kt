/*
 * Holds one name/id pair that Gson maps from an element of the "gendermap" array, and parcels it
 * as two strings, name first and then id.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editempinfo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GendermapItem(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("id")
    val id: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GendermapItem> {
        /**
         * Reads the strings in the order writeToParcel wrote them; a null string that was written
         * reads back as null.
         */
        override fun createFromParcel(parcel: Parcel): GendermapItem = GendermapItem(parcel.readString(), parcel.readString())
        override fun newArray(size: Int): Array<GendermapItem?> = arrayOfNulls(size)
    }
}
