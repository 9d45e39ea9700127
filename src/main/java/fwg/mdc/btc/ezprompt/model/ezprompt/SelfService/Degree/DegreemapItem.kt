/*
 * Maps a JSON item with name and id strings into a Parcelable that Body writes and reads inline
 * within its list.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Degree

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DegreemapItem(

    @field:SerializedName("name")
	val name: String = "",

    @field:SerializedName("id")
	val id: String = ""
) : Parcelable  {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DegreemapItem> {
        override fun createFromParcel(parcel: Parcel): DegreemapItem {
            // Reads name and then id, the same order writeToParcel uses. A null string read from
            // the parcel becomes an empty string, so the defaults still hold after a round trip.
            return DegreemapItem(
                parcel.readString() ?: "",
                parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<DegreemapItem?> {
            return arrayOfNulls(size)
        }
    }
}
