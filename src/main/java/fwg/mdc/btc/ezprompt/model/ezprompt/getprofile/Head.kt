/*
 * Carries a response head of five strings (error description, flag and code, method and model),
 * mapped from JSON by Gson and passed between components as a Parcelable.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.getprofile

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Head(
  @SerializedName("errordesc")
  val errordesc: String = "",
  @SerializedName("method")
  val method: String = "",
  @SerializedName("errorflag")
  val errorflag: String = "",
  @SerializedName("model")
  val model: String = "",
  @SerializedName("errorcode")
  val errorcode: String = ""
): Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // These five writes set the Parcel layout. createFromParcel reads the strings back by
    // position, in exactly this order.
    parcel.writeString(errordesc)
    parcel.writeString(method)
    parcel.writeString(errorflag)
    parcel.writeString(model)
    parcel.writeString(errorcode)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Head> {
    override fun createFromParcel(parcel: Parcel): Head {
      // Each read is forced non-null with !!, so a null string in the Parcel throws
      // NullPointerException.
      return Head(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<Head?> {
      return arrayOfNulls(size)
    }
  }
}
