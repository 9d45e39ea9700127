/*
 * Pairs the head and body of one JSON response and parcels both. writeToParcel writes head first
 * and then body, and the Parcel constructor reads them back in that same order, so both must
 * change together.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencebalance

import android.os.Parcel
import android.os.Parcelable
import fwg.mdc.btc.ezprompt.model.ezleave.creatorOf
import com.google.gson.annotations.SerializedName

data class NewViewabsencebalance(

    @field:SerializedName("head")
    val head: Head,

    @SerializedName("body")
    val body: Body

) : Parcelable {
    constructor(parcel: Parcel) : this(
        creatorOf<Head>().createFromParcel(parcel) as Head,
        creatorOf<Body>().createFromParcel(parcel) as Body
    )

    /**
     * Nested objects receive flags 0 here rather than the flags passed in.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        head.writeToParcel(parcel, 0)
        body.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewViewabsencebalance> {
            override fun createFromParcel(parcel: Parcel) = NewViewabsencebalance(parcel)
            override fun newArray(size: Int) = arrayOfNulls<NewViewabsencebalance>(size)
        }
    }
}
