/*
 * Holds five nullable strings that Gson fills from JSON keys, and lets Android move the object
 * through a Parcel by writing the fields in one fixed order that the companion creator reads back
 * in the same order.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.employeedata

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so keys absent from the JSON stay null.
 */
data class ListrelationshipsItem(

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("relabirthdate")
	val relabirthdate: String? = null,

	@field:SerializedName("reltel")
	val reltel: String? = null,

	@field:SerializedName("relaid")
	val relaid: String? = null,

	@field:SerializedName("relationship")
	val relationship: String? = null
) : Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Field order here must match the reads in createFromParcel; writeString also accepts
		// null, so absent values come back as null.
		listOf(name, relabirthdate, reltel, relaid, relationship).forEach { parcel.writeString(it) }
	}

	override fun describeContents(): Int = 0

	companion object CREATOR : Parcelable.Creator<ListrelationshipsItem> {
		/**
		 * Each read is bound positionally to the constructor, so reordering either side swaps
		 * values silently.
		 */
		override fun createFromParcel(parcel: Parcel) = ListrelationshipsItem(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

		override fun newArray(size: Int): Array<ListrelationshipsItem?> = arrayOfNulls(size)
	}
}
