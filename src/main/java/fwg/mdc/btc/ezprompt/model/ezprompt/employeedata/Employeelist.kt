/*
 * Pairs a Head and a Body, read by Gson from the JSON keys "head" and "body", and flattens both
 * into one Parcel back to back. Writing puts the Head entries first and the Body entries after
 * them.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.employeedata

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Employeelist(
@SerializedName("head")
val head: Head,
@SerializedName("body")
val body: Body
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        head.writeToParcel(parcel, 0)
        body.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<Employeelist> {
        /**
         * Reads in the same order as writeToParcel, Head then Body, because a Parcel is read by
         * position and keeps no field names.
         */
        override fun createFromParcel(parcel: Parcel): Employeelist {
            return Employeelist(
            Head.CREATOR.createFromParcel(parcel),
            Body.CREATOR.createFromParcel(parcel)
    )
    }

    override fun newArray(size: Int): Array<Employeelist?> {
        return arrayOfNulls(size)
    }
}

}
