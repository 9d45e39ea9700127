/*
 * Top-level JSON object that pairs a "head" with a "body". Parceling writes Head's data and then
 * Body's data straight into the same Parcel, and the Parcel constructor reads them back in that
 * order.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Empinfo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Empinfo(
        @SerializedName("head")
    val head: Head,
        @SerializedName("body")
        val body: Body
):Parcelable {
    constructor(parcel: Parcel) : this(
            Head.CREATOR.createFromParcel(parcel),
            Body.CREATOR.createFromParcel(parcel)) {
    }

    /**
     * Head goes first because the constructor reads Head before Body. Nothing marks where Head's
     * data ends, so both sides must agree field by field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        head.writeToParcel(parcel, 0)
        body.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Empinfo> {
        override fun createFromParcel(parcel: Parcel): Empinfo {
            return Empinfo(parcel)
        }

        override fun newArray(size: Int): Array<Empinfo?> {
            return arrayOfNulls(size)
        }
    }
}
