/*
 * Carries a keyid and userid pair, which Gson fills from the matching JSON keys, and passes it
 * through an Android Parcel. writeToParcel writes keyid then userid, and createFromParcel reads
 * them back in that order, so both sides must change together.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.HeadBody

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Body(@SerializedName("keyid") val keyid: String = "",
                @SerializedName("userid") val userid: String = ""):Parcelable{

    companion object CREATOR : Parcelable.Creator<Body> {
        override fun newArray(size: Int): Array<Body?> = kotlin.arrayOfNulls(size)
        override fun createFromParcel(parcel: Parcel): Body =
                Body(parcel.readString(), parcel.readString())
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(keyid)
        writeString(userid)
    }
}
