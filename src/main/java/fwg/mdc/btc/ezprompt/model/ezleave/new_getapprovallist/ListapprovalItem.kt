/*
 * Gson fills this item from the JSON keys named in each @SerializedName, and writeToParcel with
 * CREATOR.createFromParcel moves it through an Android Parcel. Both methods must touch the same
 * fields in the same order: three strings, then the optional absence-request list, whose items
 * parcel themselves one after another.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_getapprovallist

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class ListapprovalItem(

    @SerializedName("empname")
    val empname: String = "",

    @SerializedName("iconurl")
    val iconurl: String = "",

    @SerializedName("userid")
    val userid: String = "",

    @SerializedName("listabsencerequest")
    val listabsencerequest: List<ListabsencerequestItem>?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(empname)
        parcel.writeString(iconurl)
        parcel.writeString(userid)
        // Presence flag, then size and items of the list
        if (listabsencerequest != null) {
            parcel.writeInt(1)
            parcel.writeInt(listabsencerequest.size)
            for (item in listabsencerequest) {
                // Items are written back to back with no separators, so ListabsencerequestItem's
                // reader must consume exactly what its writeToParcel produced, or every later read
                // shifts.
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListapprovalItem> {
        override fun createFromParcel(parcel: Parcel): ListapprovalItem {
            // The !! throws if a null string was written; the non-null String fields keep
            // writeToParcel from writing one.
            val strEmpname = parcel.readString()!!
            val strIconurl = parcel.readString()!!
            val strUserid = parcel.readString()!!
            var arrListabsencerequestItem: ArrayList<ListabsencerequestItem>? = null
            // A flag of 0 restores null, while an empty list (flag 1, size 0) comes back as an
            // empty list, so null and empty stay distinct.
            if (parcel.readInt() != 0) {
                // For a size of 2 the loop reads two items as i counts down 2, 1, 0.
                var i = parcel.readInt()
                arrListabsencerequestItem = ArrayList(i)
                while (i != 0) {
                    arrListabsencerequestItem.add(
                        ListabsencerequestItem.CREATOR
                            .createFromParcel(parcel)
                    )
                    --i
                }
            }
            return ListapprovalItem(strEmpname, strIconurl, strUserid, arrListabsencerequestItem)
        }

        override fun newArray(size: Int): Array<ListapprovalItem?> {
            return arrayOfNulls(size)
        }
    }
}
