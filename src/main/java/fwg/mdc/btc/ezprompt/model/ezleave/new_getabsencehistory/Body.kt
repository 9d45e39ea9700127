/*
 * Holds five string fields and an optional list of ListdetailItem records, mapped from JSON keys
 * by Gson through the field-targeted SerializedName annotations, and turns the whole tree into an
 * Android Parcel and back. writeToParcel writes the strings in declaration order, then a presence
 * flag, then the list, with each item written inline by its own writeToParcel.
 * Creator.createFromParcel reads the same sequence and rebuilds each item through
 * ListdetailItem.CREATOR, so these two methods and the item class's parcel layout must change
 * together.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_getabsencehistory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Body(

        @field:SerializedName("site")
        val site: String = "",

        @field:SerializedName("absenceid")
        val absenceid: String = "",

        @field:SerializedName("userid")
        val userid: String = "",

        @field:SerializedName("yearly")
        val yearly: String = "",

        @field:SerializedName("absencedate")
        val absencedate: String = "",

        @field:SerializedName("listdetail")
        val listdetail: List<ListdetailItem>?
) : Parcelable {
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flag: Int) {
                parcel.writeString(site)
                parcel.writeString(absenceid)
                parcel.writeString(userid)
                parcel.writeString(yearly)
                parcel.writeString(absencedate)

                // A leading 1 or 0 keeps null apart from an empty list: null writes only 0, while
                // an empty list writes 1 and then a count of 0.
                if (listdetail != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(listdetail.size)
                        listdetail.forEach { it.writeToParcel(parcel, 0) }
                } else {
                        parcel.writeInt(0)
                }
        }

        companion object {
                @JvmField
                val CREATOR = Creator()
        }

        class Creator : Parcelable.Creator<Body> {
                override fun newArray(size: Int): Array<Body?> {
                        return arrayOfNulls(size)
                }

                override fun createFromParcel(parcel: Parcel): Body {
                        val site = parcel.readString() as String
                        val absenceid = parcel.readString() as String
                        val userid = parcel.readString() as String

                        val yearly = parcel.readString() as String
                        val absencedate = parcel.readString() as String

                        var listdetailItem: ArrayList<ListdetailItem>? = null
                        val hasListdetail = parcel.readInt() != 0
                        if (hasListdetail) {
                                val listSize = parcel.readInt()
                                listdetailItem = ArrayList(listSize)
                                // Counts down from listSize to 1 only to repeat listSize times, so
                                // a count of 3 reads three items and a count of 0 reads none.
                                for (i in listSize downTo 1)
                                        listdetailItem.add(ListdetailItem.CREATOR.createFromParcel(parcel))

                        }

                        return Body(site, absenceid, userid, yearly, absencedate, listdetailItem)

                }
        }

}
