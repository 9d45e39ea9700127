/*
 * Holds one name and value string pair, mapped from JSON by Gson, and writes it to an Android
 * Parcel as two strings that createFromParcel reads back in the same order.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_getabsencehistory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ListinfoItem(

        @field:SerializedName("name")
        val name: String = "",

        @field:SerializedName("value")
        val value: String = ""
) : Parcelable {
        override fun describeContents(): Int {
                return 0
        }

        /**
         * Writes no length or flag, so ListdetailItem relies on its own count to know how many
         * pairs follow.
         */
        override fun writeToParcel(parcel: Parcel, flag: Int) {
                parcel.writeString(name)
                parcel.writeString(value)
        }

        companion object {
                @JvmField
                val CREATOR = Creator()
        }

        class Creator : Parcelable.Creator<ListinfoItem> {
                override fun newArray(size: Int): Array<ListinfoItem?> {
                        return arrayOfNulls(size)
                }

                override fun createFromParcel(parcel: Parcel): ListinfoItem {

                        val name = parcel.readString() as String

                        val value = parcel.readString() as String

                        return ListinfoItem(name, value)

                }
        }

}
