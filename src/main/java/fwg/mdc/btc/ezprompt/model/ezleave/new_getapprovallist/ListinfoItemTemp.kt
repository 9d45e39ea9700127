/*
 * Holds a name/value pair that Gson maps from "name" and "value", with both defaulting to an empty
 * string. The parcel layout is the same as ListinfoItem's: name, then value.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_getapprovallist

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class ListinfoItemTemp(

    @SerializedName("name")
    val name: String = "",
    @SerializedName("value")
    val value: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListinfoItemTemp> {
        override fun createFromParcel(parcel: Parcel): ListinfoItemTemp {
            // Reads in written order, name first, then value. The !! throws on a null string,
            // which the non-null fields never write.
            return ListinfoItemTemp(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ListinfoItemTemp?> {
            return arrayOfNulls(size)
        }
    }
}
