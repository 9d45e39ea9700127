/*
 * Pairs a Head and a Body into one Gson-mapped Parcelable and parcels it by handing the Parcel to
 * each part in turn, head first.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Degree

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Degree(

    @field:SerializedName("head")
	val head: Head,

    @field:SerializedName("body")
	val body: Body
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        head.writeToParcel(parcel, 0)
        body.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Degree> {
        override fun createFromParcel(parcel: Parcel): Degree {
            // Reads Head before Body to match writeToParcel; swapping either order would misread
            // every later field.
            return Degree(Head.CREATOR.createFromParcel(parcel), Body.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Degree?> {
            return arrayOfNulls(size)
        }
    }
}
