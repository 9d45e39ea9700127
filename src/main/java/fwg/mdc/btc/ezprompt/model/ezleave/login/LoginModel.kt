/*
 * Wraps a login response made of an optional head and an optional body, for Gson and for Parcel
 * transfer. writeToParcel and the Parcel constructor share one layout: a flag int for head, then
 * head's own data if it is present, then the same pair for body.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.login

import android.os.Parcel
import android.os.Parcelable
import fwg.mdc.btc.ezprompt.model.ezleave.creatorOf

import com.google.gson.annotations.SerializedName

data class LoginModel(
    @SerializedName("head") var head: Head? = null,
    @SerializedName("body") var body: Body? = null
): Parcelable {
    // Each nullable part is preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) creatorOf<Head>().createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) creatorOf<Body>().createFromParcel(parcel) else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copied to a local so the smart cast to non-null holds, since head is a var that could
        // change between the check and the write.
        val head = head
        if (head != null) {
            parcel.writeInt(1)
            head.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val body = body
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

    companion object CREATOR : Parcelable.Creator<LoginModel> {
        override fun createFromParcel(parcel: Parcel): LoginModel {
            return LoginModel(parcel)
        }

        override fun newArray(size: Int): Array<LoginModel?> {
            return arrayOfNulls(size)
        }
    }
}
