/*
 * Holds the body of an ibeacon reply, filled by Gson and passed between Android components through
 * a Parcel, with every value defaulting to an empty string.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.ibeacon

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Body(
    @SerializedName("site")
    val site: String = "",
    @SerializedName("resdescription")
    val resdescription: String = "",
    @SerializedName("userid")
    val userid: String = "",
    @SerializedName("rescode")
    val rescode: String = ""
) : Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them: site, resdescription, userid,
     * rescode. A null in any slot makes !! throw NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(site)
        parcel.writeString(resdescription)
        parcel.writeString(userid)
        parcel.writeString(rescode)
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
