/*
 * Holds eighteen optional employee detail strings parsed from JSON under each @SerializedName key,
 * and copies them to and from a Parcel as a flat run of strings. Fields are written in declaration
 * order and read back by position, so the two lists must stay in step. Any field left null comes
 * back as null after the round trip.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Empinfo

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
        @SerializedName("countrycode")
    val countrycode: String? = null,
        @SerializedName("mobile")
    val mobile: String? = null,
        @SerializedName("religion")
    val religion: String? = null,
        @SerializedName("verifyinfo")
    val verifyinfo: String? = null,
        @SerializedName("nationality")
    val nationality: String? = null,
        @SerializedName("varifyinfostatus")
    val varifyinfostatus: String? = null,
        @SerializedName("maritalstatus")
    val maritalstatus: String? = null,
        @SerializedName("cardid")
    val cardid: String? = null,
        @SerializedName("varifycontactstatus")
    val varifycontactstatus: String? = null,
        @SerializedName("tel")
    val tel: String? = null,
        @SerializedName("verifycontact")
    val verifycontact: String? = null,
        @SerializedName("email")
    val email: String? = null
): Parcelable {
    /**
     * Arguments are positional: the nth readString fills the nth parameter and matches the nth
     * writeString below. For example, the first read becomes empname and the eighteenth becomes
     * email. Adding a field means adding one read here and one write at the same position.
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
            parcel.readString()) {
    }

    /**
     * Parcel.writeString records null with a marker that readString turns back into null, so no
     * field needs a value before parceling.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(empname)
        parcel.writeString(birthday)
        parcel.writeString(country)
        parcel.writeString(address)
        parcel.writeString(gender)
        parcel.writeString(race)
        parcel.writeString(countrycode)
        parcel.writeString(mobile)
        parcel.writeString(religion)
        parcel.writeString(verifyinfo)
        parcel.writeString(nationality)
        parcel.writeString(varifyinfostatus)
        parcel.writeString(maritalstatus)
        parcel.writeString(cardid)
        parcel.writeString(varifycontactstatus)
        parcel.writeString(tel)
        parcel.writeString(verifycontact)
        parcel.writeString(email)
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Generalinfo> {
        override fun createFromParcel(parcel: Parcel): Generalinfo {
            return Generalinfo(parcel)
        }

        override fun newArray(size: Int): Array<Generalinfo?> {
            return arrayOfNulls(size)
        }
    }
}
