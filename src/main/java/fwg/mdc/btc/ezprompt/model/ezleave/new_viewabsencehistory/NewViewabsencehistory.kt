/*
 * Wraps a whole absence-history response as a Gson-mapped head and body, and parcels the two back
 * to back with no flag or length between them. The Parcel constructor gets each part's creator
 * from creatorOf and must read head before body, matching writeToParcel; neither part may be null.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencehistory

import android.os.Parcel
import android.os.Parcelable
import fwg.mdc.btc.ezprompt.model.ezleave.creatorOf

import com.google.gson.annotations.SerializedName

data class NewViewabsencehistory(
    @SerializedName("head")
    val head: Head,
    @SerializedName("body")
    val body: Body
) : Parcelable {
    constructor(parcel: Parcel) : this(
        creatorOf<Head>().createFromParcel(parcel),
        creatorOf<Body>().createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        head.writeToParcel(parcel, 0)
        body.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewViewabsencehistory> {
        override fun createFromParcel(parcel: Parcel): NewViewabsencehistory {
            return NewViewabsencehistory(parcel)
        }

        override fun newArray(size: Int): Array<NewViewabsencehistory?> {
            return arrayOfNulls(size)
        }
    }

}
