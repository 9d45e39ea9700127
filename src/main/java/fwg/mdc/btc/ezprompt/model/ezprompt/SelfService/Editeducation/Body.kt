/*
 * Carries a record that Gson fills from the JSON keys named in the annotations, and that Android
 * can pass between components as a Parcelable. writeToParcel and Creator.createFromParcel must
 * agree on one fixed order: school list, educateinfo, journalid, keyid, the level, degree and
 * major lists, then userid. Nested items are written inline through their own writeToParcel and
 * read back through their own CREATOR.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editeducation

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Schoollist.SchoollistItem

/**
 * The four lists are nullable and stay null after a parcel round trip, while educateinfo has no
 * default and must always be supplied.
 */
data class Body(

	@field:SerializedName("schoollist")
	val schoollist: List<SchoollistItem>?,

	@field:SerializedName("educateinfo")
	val educateinfo: Educateinfo,

	@field:SerializedName("journalid")
	val journalid: String = "",

	@field:SerializedName("keyid")
	val keyid: String = "",

	@field:SerializedName("levelmap")
	val levelmap: List<LevelmapItem>?,

	@field:SerializedName("degreemap")
	val degreemap: List<DegreemapItem>?,

	@field:SerializedName("majormap")
	val majormap: List<MajormapItem>?,

	@field:SerializedName("userid")
	val userid: String = ""

) : Parcelable {
	/**
	 * Reads follow the exact write order, because reading one field out of place shifts every
	 * later read.
	 */
	class Creator : Parcelable.Creator<Body> {
		override fun createFromParcel(parcel: Parcel): Body {
			// Each list is preceded by a presence flag and then its size
			val schoollist = if (parcel.readInt() != 0) {
				val size = parcel.readInt()
				// An empty list is written as 1 then 0, so it comes back as an empty list rather
				// than null.
				val list = ArrayList<SchoollistItem>(size)
				repeat(size) {
					list.add(SchoollistItem.CREATOR.createFromParcel(parcel))
				}
				list
			} else null
			val educateinfo = Educateinfo.CREATOR.createFromParcel(parcel)
			// The !! throws if the parcel holds a null string here, but writeToParcel writes these
			// non-null fields as they are.
			val journalid = parcel.readString()!!
			val keyid = parcel.readString()!!
			val levelmap = if (parcel.readInt() != 0) {
				val size = parcel.readInt()
				val list = ArrayList<LevelmapItem>(size)
				repeat(size) {
					list.add(LevelmapItem.CREATOR.createFromParcel(parcel) as LevelmapItem)
				}
				list
			} else null
			val degreemap = if (parcel.readInt() != 0) {
				val size = parcel.readInt()
				val list = ArrayList<DegreemapItem>(size)
				repeat(size) {
					list.add(DegreemapItem.CREATOR.createFromParcel(parcel))
				}
				list
			} else null
			val majormap = if (parcel.readInt() != 0) {
				val size = parcel.readInt()
				val list = ArrayList<MajormapItem>(size)
				repeat(size) {
					list.add(MajormapItem.CREATOR.createFromParcel(parcel) as MajormapItem)
				}
				list
			} else null
			val userid = parcel.readString()!!
			return Body(schoollist, educateinfo, journalid, keyid, levelmap, degreemap, majormap, userid)
		}

		override fun newArray(size: Int): Array<Body?> {
			return arrayOfNulls(size)
		}
	}

	companion object      {
		@JvmField
		val CREATOR: Parcelable.Creator<Body> = Creator()
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			// For example, a two-item schoollist writes 1, then 2, then both items, while null
			// writes only 0, which createFromParcel reads back as null.
			if (schoollist != null) {
				writeInt(1)
				writeInt(schoollist.size)
				schoollist.forEach({
					it.writeToParcel(parcel, 0)
				})
			} else
				writeInt(0)
			educateinfo.writeToParcel(parcel, 0)
			writeString(journalid)
			writeString(keyid)
			if (levelmap != null) {
				writeInt(1)
				writeInt(levelmap.size)
				levelmap.forEach({
					it.writeToParcel(parcel, 0)
				})
			} else
				writeInt(0)
			if (degreemap != null) {
				writeInt(1)
				writeInt(degreemap.size)
				degreemap.forEach({
					it.writeToParcel(parcel, 0)
				})
			} else
				writeInt(0)
			if (majormap != null) {
				writeInt(1)
				writeInt(majormap.size)
				majormap.forEach({
					it.writeToParcel(parcel, 0)
				})
			} else
				writeInt(0)

			writeString(userid)
		}
	}

}
