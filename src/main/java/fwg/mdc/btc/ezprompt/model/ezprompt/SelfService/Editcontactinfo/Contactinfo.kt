/*
 * Holds one record of contact details: mobile, email, a flag named sameflag, and two parallel
 * address groups whose fields start with c or r (address line, district, amphur, province, zip
 * code and country, as codes and names). Gson fills it from JSON keys through the SerializedName
 * annotations, and Parcelize makes it Parcelable so it can travel in a Bundle.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editcontactinfo

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every parameter defaults to "", so Kotlin emits a no-argument constructor that Gson can use, and
 * a key missing from the JSON leaves that field as "". The caddress and raddress properties read
 * the keys caddress1 and raddress1, so renaming a property doesn't change its key.
 */
@Parcelize
data class Contactinfo(
    @SerializedName("cdistrict")
    val cdistrict: String = "",
    @SerializedName("cprovincename")
    val cprovincename: String = "",
    @SerializedName("ramphurname")
    val ramphurname: String = "",
    @SerializedName("camphur")
    val camphur: String = "",
    @SerializedName("mobile")
    val mobile: String = "",
    @SerializedName("cprovince")
    val cprovince: String = "",
    @SerializedName("rprovincename")
    val rprovincename: String = "",
    @SerializedName("cdistrictname")
    val cdistrictname: String = "",
    @SerializedName("rdistrictname")
    val rdistrictname: String = "",
    @SerializedName("rcountrycode")
    val rcountrycode: String = "",
    @SerializedName("sameflag")
    val sameflag: String = "",
    @SerializedName("caddress1")
    val caddress: String = "",
    @SerializedName("rdistrict")
    val rdistrict: String = "",
    @SerializedName("ramphur")
    val ramphur: String = "",
    @SerializedName("ccountrycode")
    val ccountrycode: String = "",
    @SerializedName("rzipcode")
    val rzipcode: String = "",
    @SerializedName("ccountry")
    val ccountry: String = "",
    @SerializedName("czipcode")
    val czipcode: String = "",
    @SerializedName("rcountry")
    val rcountry: String = "",
    @SerializedName("raddress1")
    val raddress: String = "",
    @SerializedName("camphurname")
    val camphurname: String = "",
    @SerializedName("email")
    val email: String = "",
    @SerializedName("rprovince")
    val rprovince: String = ""

): Parcelable
