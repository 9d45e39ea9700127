/*
 * Holds one absence-history entry whose fields Gson fills by the serialized names, and lets
 * Android pass it between components as a Parcel. The Parcel constructor must read values in the
 * same order writeToParcel writes them: cancel, statuscode, the listinfo block, attachfile, then
 * the last five strings. The listinfo block is an int flag, then a count, then each ListinfoItem
 * written by its own writeToParcel and read back through ListinfoItem.CREATOR.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencehistory

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ListabsencehistoryItem(
    @SerializedName("cancel")
    val cancel: String = "",
    @SerializedName("statuscode")
    val statuscode: String = "",
    @SerializedName("listinfo")
    val listinfo: List<ListinfoItem>?,
    @SerializedName("attachfile")
    val attachfile: String? = "",
    @SerializedName("iconurl")
    val iconurl: String = "",
    @SerializedName("absenceid")
    val absenceid: String = "",
    @SerializedName("absencedate")
    val absencedate: String = "",
    @SerializedName("absencenm")
    val absencenm: String = "",
    @SerializedName("status")
    val status: String = ""
) : Parcelable {
    /**
     * Every string except attachfile is read with !!, so a null in one of those slots throws here
     * instead of yielding null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        // Presence flag, then size and items
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            // For example, flag 1 and size 2 read two items in turn, and the next string read is
            // attachfile.
            val list = ArrayList<ListinfoItem>(size)
            for (index in 0 until size) {
                list.add(ListinfoItem.CREATOR.createFromParcel(parcel))
            }
            list
        } else {
            null
        },
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cancel)
        parcel.writeString(statuscode)
        // Presence flag, then size and items
        if (listinfo != null) {
            parcel.writeInt(1)
            // The count must come before the items because the reader loops exactly that many
            // times.
            parcel.writeInt(listinfo.size)
            for (item in listinfo) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // attachfile is the only nullable string, and its read side skips the !!.
        parcel.writeString(attachfile)
        parcel.writeString(iconurl)
        parcel.writeString(absenceid)
        parcel.writeString(absencedate)
        parcel.writeString(absencenm)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because that is the static field Android looks up to rebuild
     * this type from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ListabsencehistoryItem> {
        override fun createFromParcel(parcel: Parcel): ListabsencehistoryItem {
            return ListabsencehistoryItem(parcel)
        }

        override fun newArray(size: Int): Array<ListabsencehistoryItem?> {
            return arrayOfNulls(size)
        }
    }

}
