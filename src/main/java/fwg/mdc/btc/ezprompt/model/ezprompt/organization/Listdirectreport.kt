/*
 * Holds one direct report's contact and position details, mapped by Gson from JSON keys. It
 * parcels them as seven strings. Body writes a presence flag before each element, so this class
 * writes only its own fields and relies on the caller for null handling.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.organization

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Listdirectreport(
    @field:SerializedName("empname")
        val empname: String? = null,

        @field:SerializedName("image")
        val image: String? = null,

        @field:SerializedName("mobile")
        val mobile: String? = null,

        @field:SerializedName("tel")
        val tel: String? = null,

        @field:SerializedName("position")
        val position: String? = null,

        @field:SerializedName("department")
        val department: String? = null,

        @field:SerializedName("email")
    val email: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * The write order empname, image, mobile, tel, position, department, email must match the
     * constructor's argument order used in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(empname)
        dest.writeString(image)
        dest.writeString(mobile)
        dest.writeString(tel)
        dest.writeString(position)
        dest.writeString(department)
        dest.writeString(email)
    }

    class Creator : Parcelable.Creator<Listdirectreport> {
        /**
         * Seven sequential reads fill the constructor positionally, and a missing or extra write
         * would shift the Body fields that follow in the same parcel.
         */
        override fun createFromParcel(source: Parcel): Listdirectreport =
                Listdirectreport(source.readString(), source.readString(), source.readString(), source.readString(),
                        source.readString(), source.readString(), source.readString())
        override fun newArray(size: Int): Array<Listdirectreport?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Listdirectreport> = Creator()
    }
}
