/*
 * Holds six string fields and an optional list of ListinfoItem pairs, mapped from JSON by Gson,
 * and is parcelled inline inside Body's list. The nested list sits in the middle of the parcel
 * layout, after photourl and before actionby. createFromParcel reads it at exactly that point and
 * rebuilds each pair through ListinfoItem.CREATOR.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_getabsencehistory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ListdetailItem(

        @field:SerializedName("statuscode")
        val statuscode: String = "",

        @field:SerializedName("photourl")
        val photourl: String = "",

        @field:SerializedName("listinfo")
        val listinfo: List<ListinfoItem>?,

        @field:SerializedName("actionby")
        val actionby: String = "",

        @field:SerializedName("ownername")
        val ownername: String = "",

        @field:SerializedName("statusname")
        val statusname: String = "",

        @field:SerializedName("actiondate")
        val actiondate: String = ""
) : Parcelable {
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flag: Int) {
                parcel.writeString(statuscode)
                parcel.writeString(photourl)

                // Writes a flag of 1 and the count before the items, or just 0 for null, so a
                // reader can tell a null list from an empty one.
                if (listinfo != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(listinfo.size)
                        listinfo.forEach { it.writeToParcel(parcel, 0) }
                } else {
                        parcel.writeInt(0)
                }
                // These four strings must follow the list, because moving them before it would
                // shift every later read, including the sibling items in Body's list.
                parcel.writeString(actionby)
                parcel.writeString(ownername)
                parcel.writeString(statusname)
                parcel.writeString(actiondate)
        }

        companion object {
                @JvmField
                val CREATOR = Creator()
        }

        class Creator : Parcelable.Creator<ListdetailItem> {
                override fun newArray(size: Int): Array<ListdetailItem?> {
                        return arrayOfNulls(size)
                }

                override fun createFromParcel(parcel: Parcel): ListdetailItem {
                        val statusCode = parcel.readString() as String
                        val photoUrl = parcel.readString() as String
                        var lisinfo: ArrayList<ListinfoItem>? = null
                        val hasListinfo = parcel.readInt() != 0
                        if (hasListinfo) {
                                val listSize = parcel.readInt()
                                lisinfo = ArrayList(listSize)
                                // Repeats listSize times, so a count of 2 reads two name and value
                                // pairs before reading actionBy.
                                for (i in listSize downTo 1)
                                        lisinfo.add(ListinfoItem.CREATOR.createFromParcel(parcel))
                        }

                        val actionBy = parcel.readString() as String
                        val ownerName = parcel.readString() as String
                        val statusName = parcel.readString() as String
                        val actionDate = parcel.readString() as String
                        return ListdetailItem(statusCode, photoUrl, lisinfo, actionBy, ownerName, statusName, actionDate)

                }
        }

}
