/*
 * Holds one absence request entry, filled by Gson from the JSON keys named in the annotations, and
 * lets it pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order. CREATOR is what the platform calls to
 * rebuild an instance from a parcel.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_getapprovallist

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ListabsencerequestItem(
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
    val status: String = ""
) : Parcelable {
    /**
     * Reads the fields back in the exact order writeToParcel wrote them, so a change to one side
     * must be made on the other too, or every later field is read from the wrong position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        // Presence flag, then size, then each item
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            val list = ArrayList<ListinfoItem>(size)
            for (index in 0 until size) {
                // Each nested item reads its own fields from the parcel, so the read position ends
                // just past the last item, ready for attachfile.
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
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(statuscode)
        // A null list writes only the 0 flag and no size, while an empty list writes 1 then 0, so
        // null and empty come back as distinct values.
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
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ListabsencerequestItem> {
        override fun createFromParcel(parcel: Parcel): ListabsencerequestItem = ListabsencerequestItem(parcel)
        override fun newArray(size: Int): Array<ListabsencerequestItem?> = arrayOfNulls(size)
    }
}
