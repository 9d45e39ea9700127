/*
 * Holds a name and id pair from the relatemap JSON list, parceled as two strings.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Newfamily

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RelatemapItem(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("id")
    val id: String = ""
):Parcelable{
    companion object CREATOR :Parcelable.Creator<RelatemapItem>{

        override fun createFromParcel(parcel: Parcel): RelatemapItem {
            // Reads name then id, matching writeToParcel. Body calls this once per list entry, so
            // an extra or missing read here shifts every later field, including Body's userid.
            return RelatemapItem(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RelatemapItem?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(id)

    }


}
