/*
 * Describes one team entry with five string fields bound to JSON keys for Gson. It is parcelled as
 * five consecutive strings in declaration order and read back by position in CREATOR. Its fields
 * and parcel layout match ListteamItem exactly, but Body in this package declares its team list
 * with ListteamItem, not this class.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsence

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Listteam(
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

    companion object CREATOR : Parcelable.Creator<Listteam> {
        override fun createFromParcel(parcel: Parcel): Listteam {
            // The order of reads mirrors writeToParcel. Swapping two lines would quietly swap
            // those fields, since all of them are strings.
            return Listteam(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Listteam?> {
            return arrayOfNulls(size)
        }
    }
}
