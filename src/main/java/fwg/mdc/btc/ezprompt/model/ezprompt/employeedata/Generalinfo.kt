/*
 * Holds the 21 string properties of an employee's general details, each filled by Gson from the
 * JSON key of the same name. It sends them through an Android Parcel. writeToParcel and the Parcel
 * constructor both walk the properties in declaration order. The CREATOR companion rebuilds an
 * instance by calling that constructor. Because every property defaults to null, a key missing
 * from the JSON or a Generalinfo() built with no arguments leaves that property null.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.employeedata

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Generalinfo(
    @SerializedName("empname")
    val empname: String? = null,
    @SerializedName("birthday")
    val birthday: String? = null,
    @SerializedName("country")
    val country: String? = null,
        @SerializedName("address")
    val address: String? = null,
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("race")
    val race: String? = null,
    @SerializedName("homecountry")
    val homecountry: String? = null,
    @SerializedName("countrycode")
    val countrycode: String? = null,
    @SerializedName("homeaddress")
    val homeaddress: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null,
    @SerializedName("religion")
    val religion: String? = null,
    @SerializedName("verifyinfo")
    val verifyinfo: String? = null,
    @SerializedName("bloodtype")
    val bloodtype: String? = null,
    @SerializedName("nationality")
    val nationality: String? = null,
    @SerializedName("maritalstatus")
    val maritalstatus: String? = null,
    @SerializedName("homecountrycode")
    val homecountrycode: String? = null,
    @SerializedName("militarystatus")
    val militarystatus: String? = null,
    @SerializedName("tel")
    val tel: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("verifycontact")
    val verifycontact: String? = null,
    @SerializedName("email")
    val email: String? = null
) : Parcelable {
    /**
     * Passes 21 readString results to the primary constructor by position, so the first string
     * read becomes empname and the last becomes email. A null written by writeString comes back as
     * null, so empty properties survive the trip. Adding, removing or reordering a property means
     * changing this list and writeToParcel at the same position. If they differ, every later value
     * lands in the wrong property.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the same 21 properties in the order the Parcel constructor reads them. The flags are
     * not used, since strings need no special write handling.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(empname)
        parcel.writeString(birthday)
        parcel.writeString(country)
        parcel.writeString(address)
        parcel.writeString(gender)
        parcel.writeString(race)
        parcel.writeString(homecountry)
        parcel.writeString(countrycode)
        parcel.writeString(homeaddress)
        parcel.writeString(mobile)
        parcel.writeString(religion)
        parcel.writeString(verifyinfo)
        parcel.writeString(bloodtype)
        parcel.writeString(nationality)
        parcel.writeString(maritalstatus)
        parcel.writeString(homecountrycode)
        parcel.writeString(militarystatus)
        parcel.writeString(tel)
        parcel.writeString(id)
        parcel.writeString(verifycontact)
        parcel.writeString(email)
    }

    /**
     * createFromParcel hands the whole parcel to the Parcel constructor. newArray returns an array
     * of nulls of the requested size for the Parcelable framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<Generalinfo> {
        override fun createFromParcel(parcel: Parcel): Generalinfo {
            return Generalinfo(parcel)
        }

        override fun newArray(size: Int): Array<Generalinfo?> {
            return arrayOfNulls(size)
        }
    }
}
