/*
 * Holds an employee's provident fund details as eight nullable strings that Gson fills from the
 * matching JSON keys, and lets the object pass between Android components as a Parcelable.
 * writeToParcel writes the fields in declaration order, and CREATOR.createFromParcel reads them
 * back positionally in the same order. The two lists must stay aligned, because adding or
 * reordering a field in only one place shifts every later value into the wrong property.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.employeedata

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Providentfunddata(
    @SerializedName("asofdate")
    val asofdate: String? = null,
    @SerializedName("rate")
    val rate: String? = null,
    @SerializedName("membershipduration")
    val membershipduration: String? = null,
    @SerializedName("fundcode")
    val fundcode: String? = null,
    @SerializedName("yield")
    val yield: String? = null,
    @SerializedName("fundname")
    val fundname: String? = null,
    @SerializedName("registerdate")
    val registerdate: String? = null,
    @SerializedName("employmentduration")
    val employmentduration: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(asofdate)
        parcel.writeString(rate)
        parcel.writeString(membershipduration)
        parcel.writeString(fundcode)
        parcel.writeString(yield)
        parcel.writeString(fundname)
        parcel.writeString(registerdate)
        parcel.writeString(employmentduration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Providentfunddata> {
        /**
         * Values come back by position, so the nth readString fills the nth constructor parameter.
         * A null written by writeString reads back as null, which the nullable fields accept
         * without any check.
         */
        override fun createFromParcel(parcel: Parcel): Providentfunddata {
            return Providentfunddata(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of nulls of the requested size, which the Parcelable machinery fills
         * when it reads arrays of this type.
         */
        override fun newArray(size: Int): Array<Providentfunddata?> {
            return arrayOfNulls(size)
        }
    }
}
