/*
 * Pairs a Head and a Body as one Gson-mapped object. It parcels them by writing the head and then
 * the body into the same Parcel, with no marker between them.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Newfamily

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Newfamily(
    @SerializedName("head")
    val head: Head,
    @SerializedName("body")
    val body: Body
):Parcelable{
    companion object CREATOR :Parcelable.Creator<Newfamily>{
        override fun createFromParcel(parcel: Parcel): Newfamily {
            // Head must be read first because it was written first. Each reader consumes exactly
            // its own fields from the shared parcel position.
            return Newfamily(
                Head.createFromParcel(parcel),
                Body.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Newfamily?> {
            return arrayOfNulls(size)
        }
    }


    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        head.writeToParcel(parcel, 0)
        body.writeToParcel(parcel, 0)
    }




}
