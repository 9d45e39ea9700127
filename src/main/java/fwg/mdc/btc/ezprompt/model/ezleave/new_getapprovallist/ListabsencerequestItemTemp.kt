/*
 * Carries the same absence request fields as the base entry plus a statusSelect flag, which Gson
 * fills from the status_select key and which defaults to false. Parceling keeps the base field
 * order and adds the flag last as an int, so the Parcel constructor reads it right after status.
 * CREATOR gives the platform its way to rebuild instances and to allocate typed arrays.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_getapprovallist

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ListabsencerequestItemTemp(
    @SerializedName("statuscode")
    val statuscode: String = "",
    @SerializedName("listinfo")
    val listinfo: List<ListinfoItem>?,
    @SerializedName("attachfile")
    val attachfile: String = "",
    @SerializedName("iconurl")
    val iconurl: String = "",
    @SerializedName("absenceid")
    val absenceid: String = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("absencedate")
    val absencedate: String = "",
    @SerializedName("absencenm")
    val absencenm: String = "",
    @SerializedName("status")
    val status: String = "",
    @SerializedName("status_select")
    val statusSelect: Boolean = false
) : Parcelable {
    /**
     * Reads the fields in writeToParcel's order, with the flag last; the size read comes right
     * after the presence flag only when that flag is non-zero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        // Presence flag, then size, then each item
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            val list = ArrayList<ListinfoItem>(size)
            for (index in 0 until size) {
                // Each nested item reads its own fields, leaving the read position at attachfile
                // once the loop ends.
                list.add(ListinfoItem.CREATOR.createFromParcel(parcel))
            }
            list
        } else {
            null
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(statuscode)
        // For example, a two-item list writes 1, then 2, then the fields of both items in turn,
        // while a null list writes only 0.
        if (listinfo != null) {
            parcel.writeInt(1)
            parcel.writeInt(listinfo.size)
            listinfo.forEach {
                it.writeToParcel(parcel, 0)
            }
        }
        else{
            parcel.writeInt(0)
        }
        parcel.writeString(attachfile)
        parcel.writeString(iconurl)
        parcel.writeString(absenceid)
        parcel.writeString(id)
        parcel.writeString(absencedate)
        parcel.writeString(absencenm)
        parcel.writeString(status)
        // The flag is stored as 1 or 0, and the constructor treats any non-zero int as true.
        parcel.writeInt(if (statusSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListabsencerequestItemTemp> {
        override fun createFromParcel(parcel: Parcel): ListabsencerequestItemTemp {
            return ListabsencerequestItemTemp(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, for the platform to fill when it reads
         * parcelled arrays.
         */
        override fun newArray(size: Int): Array<ListabsencerequestItemTemp?> {
            return arrayOfNulls(size)
        }
    }
}
