/*
 * Top-level login reply that Gson builds from a JSON object with a head and a body, either of
 * which may be missing. When parcelled, it nests the Head and Body parcel formats inside its own,
 * and CREATOR unpacks them in the same head-then-body order.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.login

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Login(

    @field:SerializedName("head")
    val head: Head? = null,

    @field:SerializedName("body")
    val body: Body? = null
) : Parcelable {

    // Each nullable part is preceded by a presence flag (1 = present, 0 = null)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Head is written before body, and createFromParcel reads the flags in that same order, so
        // swapping them would hand head bytes to the Body reader.
        if (head != null) {
            parcel.writeInt(1)
            head.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (body != null) {
            parcel.writeInt(1)
            body.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Login> {
        override fun createFromParcel(parcel: Parcel): Login {
            // Arguments run left to right, so the head flag and head fields are read fully before
            // the body flag is read.
            return Login(
                if (parcel.readInt() != 0) Head.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) Body.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<Login?> {
            return arrayOfNulls(size)
        }
    }
}
