/*
 * Holds beacon settings mapped by Gson: a flag, a user beacon, a default distance and an optional
 * list of distance strings. It moves them through a Parcel in a fixed field order.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.getprofile

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Ibeacon(

  @SerializedName("beaconflag")
  val beaconflag: String = "",

  @SerializedName("beacondistancelist")
  val beacondistancelist: List<String>?,

  @SerializedName("userbeacon")
  val userbeacon: String = "",

  @SerializedName("beacondistancedefault")
  val beacondistancedefault: String = "") : Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(beaconflag)
    // writeStringList accepts null, and createStringArrayList then returns null, so a missing list
    // survives the round trip.
    parcel.writeStringList(beacondistancelist)
    parcel.writeString(userbeacon)
    parcel.writeString(beacondistancedefault)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Ibeacon> {
    override fun createFromParcel(parcel: Parcel): Ibeacon {
      // Only the list may come back null. The three plain strings are forced non-null and throw if
      // absent.
      return Ibeacon(parcel.readString()!!, parcel.createStringArrayList(), parcel.readString()!!, parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<Ibeacon?> {
      return arrayOfNulls(size)
    }
  }
}
