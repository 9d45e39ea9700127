/*
 * Holds a journal id, a user id and an optional list of RelatemapItem entries, filled by Gson from
 * the JSON keys shown and carried between Android components through a Parcel. writeToParcel and
 * createFromParcel share one fixed order: journalid, then the list, then userid.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Newfamily

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Body(
    @SerializedName("journalid")
    val journalid: String = "",
    @SerializedName("relatemap")
    val relatemap: List<RelatemapItem>?,
    @SerializedName("userid")
    val userid: String = ""
):Parcelable{
    companion object CREATOR :Parcelable.Creator<Body>{

        override fun createFromParcel(parcel: Parcel): Body {
            // The non-null assertion throws if a null string was written, and each read must come
            // in the same order as writeToParcel.
            val journalid = parcel.readString()!!
            // A flag before the list tells whether it was written at all
            val relatemap = if (parcel.readInt() != 0) {
                // This is the count written by writeToParcel. For two items the parcel holds 1,
                // then 2, then each item's name and id in turn.
                val size = parcel.readInt()
                val list = ArrayList<RelatemapItem>(size)
                repeat(size) {
                    list.add(RelatemapItem.createFromParcel(parcel))
                }
                list
            } else {
                null
            }
            val userid = parcel.readString()!!
            return Body(journalid, relatemap, userid)
        }


        override fun newArray(size: Int): Array<Body?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(journalid)
        if (relatemap != null) {
            // A 1 marks a present list, even an empty one, which then writes size 0 and no items.
            // A null list writes only the 0 below.
            parcel.writeInt(1)
            parcel.writeInt(relatemap.size)
            for (item in relatemap) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(userid)
    }


}
