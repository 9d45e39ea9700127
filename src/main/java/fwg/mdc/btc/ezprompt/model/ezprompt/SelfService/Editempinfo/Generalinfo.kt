/*
 * Employee general info that Gson reads from JSON and that is passed between components as a
 * hand-written Parcelable. writeToParcel writes 14 nullable strings in declaration order, and
 * createFromParcel reads 14 back in that same order. The field list, the write order, the read
 * indexes and the count 14 must change together, or the values land in the wrong fields.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editempinfo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Generalinfo(
    @SerializedName("titlecode") val titlecode: String? = null,
    @SerializedName("usertname") val usertname: String? = null,
    @SerializedName("usertsurname") val usertsurname: String? = null,
    @SerializedName("userename") val userename: String? = null,
    @SerializedName("useresurname") val useresurname: String? = null,
    @SerializedName("birthday") val birthday: String? = null,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("nationcode") val nationcode: String? = null,
    @SerializedName("racecode") val racecode: String? = null,
    @SerializedName("religioncode") val religioncode: String? = null,
    @SerializedName("marrycode") val marrycode: String? = null,
    @SerializedName("cardid") val cardid: String? = null,
    @SerializedName("bloodtype") val bloodtype: String? = null,
    @SerializedName("militarystatus") val militarystatus: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null and the matching readString gives null back, so absent fields
        // survive the round trip.
        listOf(titlecode, usertname, usertsurname, userename, useresurname, birthday, gender, nationcode,
            racecode, religioncode, marrycode, cardid, bloodtype, militarystatus).forEach { parcel.writeString(it) }
    }

    /**
     * 0 means none of the contents are file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Generalinfo> {
        override fun createFromParcel(parcel: Parcel): Generalinfo {
            // Reads run from index 0 to 13 in write order; for example, s[5] is birthday and s[13]
            // is militarystatus.
            val s = List(14) { parcel.readString() }
            return Generalinfo(s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9], s[10], s[11], s[12], s[13])
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<Generalinfo?> = arrayOfNulls(size)
    }
}
