/*
 * One name and id pair from the country map, defaulting to empty strings, stored in a Parcel as
 * two strings.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Country

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CountrymapItem(

		@SerializedName("name")
		val name: String = "",

		@SerializedName("id")
		val id: String = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(id)
    }

    class Creator : Parcelable.Creator<CountrymapItem> {
        /**
         * Reads name, then id, in write order; a null string in the parcel makes !! throw
         * NullPointerException.
         */
        override fun createFromParcel(`in`: Parcel) = CountrymapItem(`in`.readString()!!, `in`.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<CountrymapItem?>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CountrymapItem> = Creator()
    }
}
