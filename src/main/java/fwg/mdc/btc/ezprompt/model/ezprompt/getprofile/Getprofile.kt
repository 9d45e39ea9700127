/*
 * Holds a getprofile response as a Gson-mapped head and body, and packs both into one Parcel by
 * handing it to each part's own parcel code.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.getprofile

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Getprofile(
  @SerializedName("head")
  val head: Head,
  @SerializedName("body")
  val body: Body
): Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    head.writeToParcel(parcel, 0)
    body.writeToParcel(parcel, 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Getprofile> {
    override fun createFromParcel(parcel: Parcel): Getprofile {
      // Reads head before body, the same order writeToParcel wrote them into the shared Parcel.
      // Swapping either side would misread the fields.
      return Getprofile(Head.CREATOR.createFromParcel(parcel), Body.CREATOR.createFromParcel(parcel))
    }

    override fun newArray(size: Int): Array<Getprofile?> {
      return arrayOfNulls(size)
    }
  }
}
