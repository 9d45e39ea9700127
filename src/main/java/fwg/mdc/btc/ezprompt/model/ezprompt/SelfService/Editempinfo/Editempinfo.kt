/*
 * Pairs a Head and a Body as one Gson-mapped envelope and parcels them back to back, head first,
 * so creation must also read head before body.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editempinfo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Head

data class Editempinfo(
    @SerializedName("head")
    val head: Head,
    @SerializedName("body")
    val body: Body
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Neither part gets a presence flag, which relies on both being non-null, as their types
        // require.
        head.writeToParcel(parcel, 0)
        body.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Editempinfo> {
        override fun createFromParcel(parcel: Parcel): Editempinfo = Editempinfo(
            Head.createFromParcel(parcel),
            Body.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<Editempinfo?> = arrayOfNulls(size)
    }
}
