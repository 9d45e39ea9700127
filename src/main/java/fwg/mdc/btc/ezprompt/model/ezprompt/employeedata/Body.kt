/*
 * Gathers one employee's provident fund, job, general info and edit settings, along with lists of
 * relationships and educations, which Gson maps from JSON. Parceling walks the fields in
 * declaration order and hands each nested object to its own writer and reader. The four
 * non-nullable objects are written with no presence flag, so the reader expects each of them at
 * its position.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.employeedata

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Body(

	@field:SerializedName("providentfunddata")
	val providentfunddata: Providentfunddata,

	@field:SerializedName("jobdata")
	val jobdata: Jobdata,

	@field:SerializedName("listrelationships")
	val listrelationships: List<ListrelationshipsItem>?,

	@field:SerializedName("listeducations")
	val listeducations: List<ListeducationsItem>?,

	@field:SerializedName("userid")
	val userid: String? = null,

	@field:SerializedName("generalinfo")
	val generalinfo: Generalinfo,

	@field:SerializedName("editconfig")
	val editconfig: Editconfig
) : Parcelable {
	// Lists are written as a presence flag, then the size and the items
	constructor(parcel: Parcel) : this(
		Providentfunddata.CREATOR.createFromParcel(parcel),
		Jobdata.CREATOR.createFromParcel(parcel),
		if (parcel.readInt() != 0) List(parcel.readInt()) { ListrelationshipsItem.CREATOR.createFromParcel(parcel) } else null,
		if (parcel.readInt() != 0) List(parcel.readInt()) { ListeducationsItem.CREATOR.createFromParcel(parcel) } else null,
		parcel.readString(),
		Generalinfo.CREATOR.createFromParcel(parcel),
		Editconfig.CREATOR.createFromParcel(parcel)) {
	}

	/**
	 * The write order here must match the Parcel constructor argument by argument. A change on one
	 * side shifts every later read.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		providentfunddata.writeToParcel(parcel, 0)
		jobdata.writeToParcel(parcel, 0)
		// A null list writes only 0, while an empty list writes 1 and then 0. A two-item list, for
		// example, becomes 1, 2, item, item and reads back as two items. This keeps null and empty
		// lists distinct after a round trip.
		val listrelationships = this.listrelationships
		if (listrelationships != null) {
			parcel.writeInt(1)
			parcel.writeInt(listrelationships.size)
			for (item in listrelationships) {
				item.writeToParcel(parcel, 0)
			}
		} else {
			parcel.writeInt(0)
		}
		val listeducations = this.listeducations
		if (listeducations != null) {
			parcel.writeInt(1)
			parcel.writeInt(listeducations.size)
			for (item in listeducations) {
				item.writeToParcel(parcel, 0)
			}
		} else {
			parcel.writeInt(0)
		}
		// A null userid survives because readString returns null for a string written as null.
		parcel.writeString(userid)
		generalinfo.writeToParcel(parcel, 0)
		editconfig.writeToParcel(parcel, 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Body> {
		override fun createFromParcel(parcel: Parcel): Body {
			return Body(parcel)
		}

		override fun newArray(size: Int): Array<Body?> {
			return arrayOfNulls(size)
		}
	}

}
