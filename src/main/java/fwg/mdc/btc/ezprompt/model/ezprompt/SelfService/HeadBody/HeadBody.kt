/*
 * Pairs a header and a body into one Parcelable, with Gson mapping the head and body keys. The
 * head field uses the Head class from the parent SelfService package, not the Head in this
 * package, and that class's CREATOR rebuilds it on read.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.HeadBody

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class HeadBody(@SerializedName("head") val head: fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Head,
                    @SerializedName("body") val body: Body):Parcelable{

    companion object CREATOR : Parcelable.Creator<HeadBody> {
        override fun newArray(size: Int): Array<HeadBody?> = kotlin.arrayOfNulls(size)
        override fun createFromParcel(parcel: Parcel): HeadBody =
                HeadBody(fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Head.CREATOR.createFromParcel(parcel), fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.HeadBody.Body.CREATOR.createFromParcel(parcel))
    }

    override fun describeContents(): Int = 0

    /**
     * Head fields go first and body fields follow in the same parcel, with no length or marker
     * between them, so createFromParcel must read head before body.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        head.writeToParcel(parcel, 0)
        body.writeToParcel(parcel, 0)
    }
}
