/*
 * Carries an approval-list body with ListapprovalItemTemp entries and a status_all flag, mapped
 * from JSON by Gson and copied through an Android Parcel by hand. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, with statusAll last. Adding a field
 * therefore means placing it at the same position on both sides.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_getapprovallist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BodyTemp(
    @field:SerializedName("empname")
    val empname: String = "",

    @field:SerializedName("listapproval")
    val listapproval: List<ListapprovalItemTemp>?,

    @field:SerializedName("totalapproval")
    val totalapproval: Int = 0,

    @field:SerializedName("userid")
    val userid: String = "",

    @field:SerializedName("status_all")
    val statusAll: Boolean = false
) : Parcelable {
    /**
     * Each argument consumes the next value from the parcel, so the argument order here is the
     * wire format.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        // presence flag, then size and items
        if (parcel.readInt() != 0) MutableList(parcel.readInt()) { ListapprovalItemTemp.CREATOR.createFromParcel(parcel) } else null,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(empname)
        val listapproval = this.listapproval
        // The flag tells the reader whether a size follows: 0 alone means null, while 1 is
        // followed by the size and that many items, each written by its own writeToParcel.
        if (listapproval != null) {
            parcel.writeInt(1)
            parcel.writeInt(listapproval.size)
            for (item in listapproval) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(totalapproval)
        parcel.writeString(userid)
        // The Boolean is stored as an int, 1 for true and 0 for false, and the constructor reads
        // any nonzero value back as true.
        parcel.writeInt(if (statusAll) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BodyTemp> {
        override fun createFromParcel(parcel: Parcel): BodyTemp {
            return BodyTemp(parcel)
        }

        override fun newArray(size: Int): Array<BodyTemp?> {
            return arrayOfNulls(size)
        }
    }
}
