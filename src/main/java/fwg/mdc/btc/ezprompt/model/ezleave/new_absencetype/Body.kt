/*
 * Carries the body of an absence-type response: an employee name, an optional list of paid-type
 * items and a Years value. The Parcel layout is the name, then a flag int and, when the list
 * exists, its size followed by each item, then the Years data. Reader and writer must keep this
 * order.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_absencetype

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Body(
    @SerializedName("empname") val empname: String = "",
    @SerializedName("paidtype") val paidtype: List<PaidtypeItem>?,
    @SerializedName("years") val years: Years
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        // The list is preceded by a presence flag and its size
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            val list = ArrayList<PaidtypeItem>(size)
            repeat(size) { list.add(PaidtypeItem.CREATOR.createFromParcel(parcel)) }
            list
        } else {
            null
        },
        Years.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(empname)
        // For example, two items write 1, then 2, then both items; a null list writes only 0, so
        // the reader never looks for a size.
        if (paidtype != null) {
            parcel.writeInt(1)
            parcel.writeInt(paidtype.size)
            for (item in paidtype) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        years.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Body> {
        override fun createFromParcel(parcel: Parcel): Body {
            return Body(parcel)
        }

        override fun newArray(size: Int): Array<Body?> {
            return arrayOfNulls(size)
        }
    }
}
