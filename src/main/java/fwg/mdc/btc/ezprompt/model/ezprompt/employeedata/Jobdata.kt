/*
 * Holds one employee's job fields as Gson parses them and lets them travel in an Android Parcel,
 * for example between components.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.employeedata

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Jobdata(
    @SerializedName("empid") val empid: String? = null,
    @SerializedName("position") val position: String? = null,
    @SerializedName("department") val department: String? = null,
    @SerializedName("hiredate") val hiredate: String? = null,
    @SerializedName("company") val company: String? = null,
    @SerializedName("officeaddress") val officeaddress: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the six strings in declaration order, and createFromParcel reads them back in
        // that same order, so the two lists must change together.
        listOf(empid, position, department, hiredate, company, officeaddress).forEach { parcel.writeString(it) }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Jobdata> {
        override fun createFromParcel(parcel: Parcel) = Jobdata(parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<Jobdata?> = arrayOfNulls(size)
    }
}
