/*
 * Wraps a response head and body and parcels them back to back with no separators. The head's
 * fields are written and read first, then the body's, all from one shared parcel position.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Educationlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Educationlist(
    @SerializedName("head")
    val head: Head,

    @SerializedName("body")
    val body: Body
        ):Parcelable{
    /**
     * The order must match writeToParcel, Head then Body. Each CREATOR consumes exactly its own
     * fields, and a swap would misread every later value.
     */
    constructor( parcel: Parcel) : this(

        Head.CREATOR.createFromParcel(parcel),
            Body.CREATOR.createFromParcel(parcel)) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
     head.writeToParcel(parcel, 0)
        body.writeToParcel(parcel, 0)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Educationlist> = object : Parcelable.Creator<Educationlist> {
            override fun createFromParcel(parcel: Parcel): Educationlist {
                return Educationlist(parcel)
            }
            override fun newArray(size: Int): Array<Educationlist?> {
                return arrayOfNulls(size)
            }
        }
    }
}
