/*
 * Holds one absence type entry that Gson maps from JSON, and lets Android pass it between
 * components through a Parcel. The Parcel constructor and writeToParcel must keep the same field
 * order: mintake, a presence flag for listinfo, then its size and items, then the five remaining
 * strings.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencebalance

import android.os.Parcel
import android.os.Parcelable
import fwg.mdc.btc.ezprompt.model.ezleave.creatorOf
import com.google.gson.annotations.SerializedName

data class ListtypeItem(
    @SerializedName("mintake")
    val mintake: String = "",

    @SerializedName("listinfo")
    val listinfo: List<ListinfoItem>?,

    @SerializedName("mintype")
    val mintype: String = "",

    @SerializedName("iconurl")
    val iconurl: String = "",

    @SerializedName("absencetype")
    val absencetype: String = "",

    @SerializedName("absencetypeid")
    val absencetypeid: String = "",

    @SerializedName("cancreateleave")
    val cancreateleave: String = "",

    ) : Parcelable {
    /**
     * Reads fields back in the order writeToParcel wrote them, and each readString is asserted
     * with !!, so a null string in that slot throws a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() != 0) {
            arrayListOf<ListinfoItem>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(creatorOf<ListinfoItem>().createFromParcel(parcel) as ListinfoItem)
                }
            }
        } else {
            null
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mintake)
        // The 1/0 flag keeps a null list apart from an empty one, since an empty list writes 1
        // followed by a size of 0.
        if (listinfo != null) {
            parcel.writeInt(1)
            parcel.writeInt(listinfo.size)
            // Each item writes itself straight into the same parcel with flags 0, which is why the
            // reader can take the items one after another.
            listinfo.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(mintype)
        parcel.writeString(iconurl)
        parcel.writeString(absencetype)
        parcel.writeString(absencetypeid)
        parcel.writeString(cancreateleave)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListtypeItem> {
            override fun createFromParcel(parcel: Parcel): ListtypeItem {
                return ListtypeItem(parcel)
            }

            override fun newArray(size: Int): Array<ListtypeItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
