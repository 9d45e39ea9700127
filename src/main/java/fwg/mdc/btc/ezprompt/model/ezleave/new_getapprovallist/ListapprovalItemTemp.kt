/*
 * Holds the same approval entry as ListapprovalItem plus statusGroup, which Gson reads from
 * "status_group" and which defaults to false. The parcel layout is three strings, a presence flag,
 * then the count and items of the absence-request list, and last statusGroup as an int.
 * createFromParcel reads these back in that exact order.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_getapprovallist

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class ListapprovalItemTemp(

    @SerializedName("empname")
    val empname: String = "",

    @SerializedName("iconurl")
    val iconurl: String = "",

    @SerializedName("userid")
    val userid: String = "",

    @SerializedName("listabsencerequest")
    val listabsencerequest: List<ListabsencerequestItemTemp>?,

    @SerializedName("status_group")
    val statusGroup: Boolean = false
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(empname)
        parcel.writeString(iconurl)
        parcel.writeString(userid)

        // The list is framed as 1, size, then the items, or as a single 0 when it is null.
        if (listabsencerequest != null) {
            parcel.writeInt(1)
            parcel.writeInt(listabsencerequest.size)
            for (item in listabsencerequest){
                item.writeToParcel(parcel, 0)
            }
        }else{
            parcel.writeInt(0)
        }

        // The boolean goes as an int, 1 for true and 0 for false. It is written after the list, so
        // the reader reaches it only once every item has been consumed.
        parcel.writeInt(if (statusGroup) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListapprovalItemTemp> {
        override fun createFromParcel(parcel: Parcel): ListapprovalItemTemp {

            val empname = parcel.readString()!!
            val iconurl = parcel.readString()!!
            val userid = parcel.readString()!!

            var listabsencerequest : ArrayList<ListabsencerequestItemTemp>? = null
            if (parcel.readInt() != 0){
                // With nCount 3 the loop adds three items and stops when nCount reaches 0, so an
                // empty list ends up as an empty ArrayList.
                var nCount = parcel.readInt()
                listabsencerequest = ArrayList(nCount)
                while (nCount != 0){
                    listabsencerequest.add(ListabsencerequestItemTemp.CREATOR.createFromParcel(parcel))
                    --nCount
                }
            }

            // Any nonzero int reads as true, which covers the 1 written for true.
            val statusGroup = parcel.readInt() != 0

            return ListapprovalItemTemp(
                empname,
                iconurl,
                userid,
                listabsencerequest,
                statusGroup
            )
        }

        override fun newArray(size: Int): Array<ListapprovalItemTemp?> {
            return arrayOfNulls(size)
        }
    }
}
