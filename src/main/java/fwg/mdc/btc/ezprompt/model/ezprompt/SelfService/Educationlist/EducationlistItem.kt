/*
 * Holds one education record of seven optional strings. It copies them to and from a Parcel as
 * seven strings in declaration order, with no count or tags, so Body can lay items end to end.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Educationlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EducationlistItem(

        @SerializedName("level")
        val level: String? = "",
        @SerializedName("school")
        val school: String? = "",
        @SerializedName("grade")
        val grade: String? = "",
        @SerializedName("countrycode")
        val countrycode: String? = "",
        @SerializedName("keyid")
        val keyid: String? = "",
        @SerializedName("yearstart")
        val yearstart: String? = "",
        @SerializedName("yearly")
        val yearly: String? = ""
) : Parcelable {
    /**
     * The strings are read by position only, so the argument order must stay identical to
     * writeToParcel. Swapping two reads would silently put, for example, the school value into
     * level without raising any error.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Adding or removing a field means changing this method and the constructor together.
     * Otherwise each later item in Body's list is read from a shifted position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(level)
        parcel.writeString(school)
        parcel.writeString(grade)
        parcel.writeString(countrycode)
        parcel.writeString(keyid)
        parcel.writeString(yearstart)
        parcel.writeString(yearly)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EducationlistItem> = object : Parcelable.Creator<EducationlistItem> {
            override fun createFromParcel(parcel: Parcel): EducationlistItem {
                return EducationlistItem(parcel)
            }

            override fun newArray(size: Int): Array<EducationlistItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
