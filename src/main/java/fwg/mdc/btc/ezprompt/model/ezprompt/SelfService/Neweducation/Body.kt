/*
 * Holds the data for a new education entry, a user id and journal id plus optional lists of
 * schools, levels, degrees and majors, and moves it through a Parcel. Each list is written as a
 * presence flag, then a count, then each item's own fields. Strings are written inline between the
 * lists. createFromParcel rebuilds the constructor arguments by reading this same sequence, so the
 * writer and reader must stay in step.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Neweducation

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Schoollist.SchoollistItem

data class Body(@SerializedName("schoollist") val schoollist: List<SchoollistItem>?,
                @SerializedName("journalid") val journalid: String = "",
                @SerializedName("levelmap") val levelmap: List<LevelmapItem>?,
                @SerializedName("degreemap") val degreemap: List<DegreemapItem>?,
                @SerializedName("majormap") val majormap: List<MajormapItem>?,
                @SerializedName("userid") val userid: String = ""): Parcelable{

    companion object CREATOR : Parcelable.Creator<Body> {
        override fun newArray(size: Int): Array<Body?> = kotlin.arrayOfNulls(size)
        override fun createFromParcel(parcel: Parcel): Body =
                Body(when {
                    // A zero flag means the list was null. No count or items follow it, so this
                    // branch returns null without reading further.
                    parcel.readInt() != 0 -> {
                        val size = parcel.readInt()
                        val list = ArrayList<SchoollistItem>(size)
                        // Counts down from size. With 2, the loop runs twice, and each call
                        // consumes one SchoollistItem's fields. With 0, it yields an empty list
                        // rather than null.
                        var i = size
                        while (i != 0) {
                            list.add(SchoollistItem.CREATOR.createFromParcel(parcel))
                            i--
                        }
                        list
                    }
                    else -> null
                }, parcel.readString(), when {
            parcel.readInt() != 0 -> {
                val size = parcel.readInt()
                val list = ArrayList<LevelmapItem>(size)
                var i = size
                while (i != 0) {
                    list.add(LevelmapItem.createFromParcel(parcel))
                    i--
                }
                list
            }
            else -> null
        }, when {
            parcel.readInt() != 0 -> {
                val size = parcel.readInt()
                val list = ArrayList<DegreemapItem>(size)
                var i = size
                while (i != 0) {
                    list.add(DegreemapItem.CREATOR.createFromParcel(parcel))
                    i--
                }
                list
            }
            else -> null
        }, when {
            parcel.readInt() != 0 -> {
                val size = parcel.readInt()
                val list = ArrayList<MajormapItem>(size)
                var i = size
                while (i != 0) {
                    list.add(MajormapItem.createFromParcel(parcel))
                    i--
                }
                list
            }
            else -> null
        }, parcel.readString())
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // For example, a schoollist of two items writes 1, then 2, then both items' fields, while
        // a null schoollist writes only 0.
        when {
            schoollist != null -> {
                writeInt(1)
                schoollist.let {
                    writeInt(it.size)
                    for (e in it)
                        e.writeToParcel(parcel, 0)
                }
            }
            else -> writeInt(0)
        }
        // This must stay after schoollist and before levelmap, or every later read lands on the
        // wrong value.
        writeString(journalid)
        when {
            levelmap != null -> {
                writeInt(1)
                levelmap.let {
                    writeInt(it.size)
                    for (e in it)
                        e.writeToParcel(parcel, 0)
                }
            }
            else -> writeInt(0)
        }
        when {
            degreemap != null -> {
                writeInt(1)
                degreemap.let {
                    writeInt(it.size)
                    for (e in it)
                        e.writeToParcel(parcel, 0)
                }
            }
            else -> writeInt(0)
        }
        when {
            majormap != null -> {
                writeInt(1)
                majormap.let {
                    writeInt(it.size)
                    for (e in it)
                        e.writeToParcel(parcel, 0)
                }
            }
            else -> writeInt(0)
        }
        // userid is last on both sides, and the reader's final readString picks it up.
        writeString(userid)
    }
}
