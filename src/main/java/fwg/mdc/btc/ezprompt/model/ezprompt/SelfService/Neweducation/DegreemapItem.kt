/*
 * A name and id pair for one degree choice, which Gson maps from JSON and which is written to a
 * Parcel as name then id.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Neweducation

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DegreemapItem(@SerializedName("name") val name: String = "",
                         @SerializedName("id") val id: String = ""): Parcelable{

    companion object CREATOR : Parcelable.Creator<DegreemapItem> {
        override fun newArray(size: Int): Array<DegreemapItem?> = kotlin.arrayOfNulls(size)
        /**
         * A null string read from the parcel falls back to an empty string, so both fields stay
         * non-null.
         */
        override fun createFromParcel(parcel: Parcel): DegreemapItem =
                DegreemapItem(parcel.readString() ?: "", parcel.readString() ?: "")
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(name)
        writeString(id)
    }
}
