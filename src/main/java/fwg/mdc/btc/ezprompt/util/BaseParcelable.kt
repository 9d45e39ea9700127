/*
 * Wraps an arbitrary value as a Parcelable. CREATOR builds instances through the Parcel
 * constructor, and newArray returns a null-filled array of the requested size for the framework to
 * fill.
 */
package fwg.mdc.btc.ezprompt.util

import android.os.Parcel
import android.os.Parcelable

class BaseParcelable(var value: Any) : Parcelable {
    constructor(parcel: Parcel) : this(Any())

    companion object CREATOR : Parcelable.Creator<BaseParcelable> {
        override fun createFromParcel(parcel: Parcel): BaseParcelable {
            return BaseParcelable(parcel)
        }

        override fun newArray(size: Int): Array<BaseParcelable?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }
}
