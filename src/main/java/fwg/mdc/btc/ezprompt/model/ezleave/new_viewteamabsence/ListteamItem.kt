/*
 * Element type of Body's listteam list, with five string fields bound to JSON keys for Gson. Body
 * writes each element by calling its writeToParcel in turn and reads it back through CREATOR. Each
 * element therefore takes exactly five strings in Body's parcel, and its layout must not change
 * without updating both sides.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsence

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ListteamItem(
    @SerializedName("image")
    val image: String = "",
    @SerializedName("empnameen")
    val empnameen: String = "",
    @SerializedName("underlines")
    val underlines: String = "",
    @SerializedName("userid")
    val userid: String = "",
    @SerializedName("empnameth")
    val empnameth: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(empnameen)
        parcel.writeString(underlines)
        parcel.writeString(userid)
        parcel.writeString(empnameth)
    }

    companion object CREATOR : Parcelable.Creator<ListteamItem> {
        override fun createFromParcel(parcel: Parcel): ListteamItem {
            // Each !! throws on a null string. That aborts the whole Body read, because Body calls
            // this once per element.
            return ListteamItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ListteamItem?> {
            return arrayOfNulls(size)
        }
    }
}
