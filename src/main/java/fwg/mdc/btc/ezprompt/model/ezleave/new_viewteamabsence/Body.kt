/*
 * Holds a response body: two string fields plus two optional lists, of UnderlinesItem and
 * ListteamItem, whose JSON keys Gson maps through the SerializedName annotations. writeToParcel
 * flattens the object into a Parcel in a fixed sequence, and CREATOR.createFromParcel rebuilds it
 * by reading that same sequence. Each list element is handed to its own type's writeToParcel and
 * CREATOR. A change to the field order on one side must be mirrored on the other.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsence

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Body(
    @SerializedName("empname")
    val empname: String = "",
    @SerializedName("underlines")
    val underlines: List<UnderlinesItem>?,
    @SerializedName("listteam")
    val listteam: List<ListteamItem>?,
    @SerializedName("userid")
    val userid: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(empname)
        // Each list is preceded by a presence flag (1 = present, 0 = null)
        if (underlines != null) {
            parcel.writeInt(1)
            // The count tells the reader how many elements to read. A list of two items writes 1,
            // 2, then both items. An empty list writes 1, 0 and so stays distinct from null, which
            // writes only 0.
            parcel.writeInt(underlines.size)
            for (item in underlines) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (listteam != null) {
            parcel.writeInt(1)
            parcel.writeInt(listteam.size)
            for (item in listteam) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(userid)
    }

    companion object CREATOR : Parcelable.Creator<Body> {
        override fun createFromParcel(parcel: Parcel): Body {
            // The !! throws if the string read is null. writeToParcel writes only these non-null
            // properties, so a parcel it produced gets past this check.
            val empname = parcel.readString()!!
            val underlines: ArrayList<UnderlinesItem>? = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<UnderlinesItem>(size)
                repeat(size) {
                    list.add(UnderlinesItem.CREATOR.createFromParcel(parcel))
                }
                list
            } else {
                null
            }
            val listteam: ArrayList<ListteamItem>? = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<ListteamItem>(size)
                repeat(size) {
                    list.add(ListteamItem.CREATOR.createFromParcel(parcel))
                }
                list
            } else {
                null
            }
            val userid = parcel.readString()!!
            return Body(empname, underlines, listteam, userid)
        }

        override fun newArray(size: Int): Array<Body?> {
            return arrayOfNulls(size)
        }
    }
}
