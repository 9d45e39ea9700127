/*
 * Joins a required Head and a required Body into a top-level absence-type response. Its Parcel
 * layout is Head's data directly followed by Body's, with no presence flags, unlike LoginModel.
 * Both parts must therefore be non-null when written, and they are read back in that order.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_absencetype

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NewAbsencetype(
    @SerializedName("head") val head: Head,
    @SerializedName("body") val body: Body
): Parcelable {
    constructor(parcel: Parcel) : this(
        Head.CREATOR.createFromParcel(parcel),
        Body.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        head.writeToParcel(parcel, 0)
        body.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewAbsencetype> {
        override fun createFromParcel(parcel: Parcel): NewAbsencetype {
            return NewAbsencetype(parcel)
        }

        override fun newArray(size: Int): Array<NewAbsencetype?> {
            return arrayOfNulls(size)
        }
    }
}
