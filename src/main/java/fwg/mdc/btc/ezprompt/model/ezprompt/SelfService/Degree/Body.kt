/*
 * Maps a JSON object with a level string and an optional degreemap list into a Parcelable value
 * that Gson can fill and an Android Parcel can carry. writeToParcel and CREATOR.createFromParcel
 * must use the same order: level first, then the list block. Each list element is written and read
 * by DegreemapItem's own methods.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Degree

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Body(

    @field:SerializedName("level")
	val level: String = "",

    @field:SerializedName("degreemap")
	val degreemap: List<DegreemapItem>?
) : Parcelable {

    // A presence flag precedes the list; the list itself is written as its size followed by the items.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(level)
        if (degreemap != null) {
            parcel.writeInt(1)
            parcel.writeInt(degreemap.size)
            for (item in degreemap) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Body> {
        override fun createFromParcel(parcel: Parcel): Body {
            val level = parcel.readString() ?: ""
            val degreemap: ArrayList<DegreemapItem>?
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                degreemap = ArrayList(size)
                repeat(size) {
                    degreemap.add(DegreemapItem.CREATOR.createFromParcel(parcel))
                }
            } else {
                degreemap = null
            }
            return Body(level, degreemap)
        }

        override fun newArray(size: Int): Array<Body?> {
            return arrayOfNulls(size)
        }
    }
}
