/*
 * Wraps one inbox response as an optional head and an optional body, which Gson maps from the JSON
 * keys "head" and "body". Writing and reading are handed to Head and Body, and an int flag before
 * each one lets a missing part come back as null.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.inbox

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Inboxlist(

    @SerializedName("head")
    val head: Head? = null,

    @SerializedName("body")
    val body: Body? = null

) : Parcelable {
    // Each part is stored behind a presence flag
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) Head.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) Body.CREATOR.createFromParcel(parcel) else null) {
    }

    /**
     * The head always comes before the body, so a response with only a body is written as 0, then
     * 1, then the body's own fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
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

    companion object CREATOR : Parcelable.Creator<Inboxlist> {
        override fun createFromParcel(parcel: Parcel): Inboxlist {
            return Inboxlist(parcel)
        }

        override fun newArray(size: Int): Array<Inboxlist?> {
            return arrayOfNulls(size)
        }
    }
}
