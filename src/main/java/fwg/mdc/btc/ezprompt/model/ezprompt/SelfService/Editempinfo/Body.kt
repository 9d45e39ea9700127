/*
 * Groups the Gson-mapped parts of a response body: eight lists of name/id lookup items, the
 * journalid and userid strings, and one Generalinfo object. writeToParcel flattens these into a
 * Parcel in declaration order, and createFromParcel reads that same sequence back to rebuild the
 * object. A Parcel carries no field names, so the two methods must stay in lockstep. Adding,
 * removing or reordering a field in one and not the other shifts every later read onto the wrong
 * data.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editempinfo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The eight list properties have no default value, so every caller must pass them, null included;
 * only the two strings and generalinfo default to null.
 */
data class Body(
    @SerializedName("religionmap")
    val religionmap: List<ReligionmapItem>?,
    @SerializedName("marrymap")
    val marrymap: List<MarrymapItem>?,
    @SerializedName("racemap")
    val racemap: List<RacemapItem>?,
    @SerializedName("journalid")
    val journalid: String? = null,
    @SerializedName("bloodmap")
    val bloodmap: List<BloodmapItem>?,
    @SerializedName("nationmap")
    val nationmap: List<NationmapItem>?,
    @SerializedName("userid")
    val userid: String? = null,
    @SerializedName("generalinfo")
    val generalinfo: Generalinfo? = null,
    @SerializedName("gendermap")
    val gendermap: List<GendermapItem>?,
    @SerializedName("titlemap")
    val titlemap: List<TitlemapItem>?,
    @SerializedName("militarymap")
    val militarymap: List<MilitarymapItem>?
) : Parcelable {

    /**
     * Each nullable list is written as a flag of 1, then its size, then its items, while a null
     * list is a single 0. For example, two religion items write 1, 2, item, item. An empty list
     * writes 1, 0 and reads back as an empty list, not as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (religionmap != null) {
            parcel.writeInt(1)
            parcel.writeInt(religionmap.size)
            for (i in religionmap) {
                // Item records follow one another with no separator, so each item type's
                // createFromParcel must consume exactly what its writeToParcel produces here.
                i.writeToParcel(parcel,0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (marrymap != null) {
            parcel.writeInt(1)
            parcel.writeInt(marrymap.size)
            for (i in marrymap) {
                i.writeToParcel(parcel,0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (racemap != null) {
            parcel.writeInt(1)
            parcel.writeInt(racemap.size)
            for (i in racemap) {
                i.writeToParcel(parcel,0)
            }
        } else {
            parcel.writeInt(0)
        }
        // journalid sits between racemap and bloodmap; createFromParcel reads it at the same
        // point.
        parcel.writeString(journalid)
        if (bloodmap != null) {
            parcel.writeInt(1)
            parcel.writeInt(bloodmap.size)
            for (i in bloodmap) {
                i.writeToParcel(parcel,0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (nationmap != null) {
            parcel.writeInt(1)
            parcel.writeInt(nationmap.size)
            for (i in nationmap) {
                i.writeToParcel(parcel,0)
            }
        } else {
            parcel.writeInt(0)
        }
        // userid comes after nationmap and before generalinfo, matching the readString in
        // createFromParcel.
        parcel.writeString(userid)
        // generalinfo gets a presence flag but no size, since it is a single object and not a
        // list.
        if (generalinfo != null) {
                parcel.writeInt(1)
                // The nested object writes its own record inline, so the following gendermap flag
                // starts right after it.
                generalinfo.writeToParcel(parcel,0)
        }else {
                parcel.writeInt(0)
        }
        if (gendermap != null) {
            parcel.writeInt(1)
            parcel.writeInt(gendermap.size)
            for (i in gendermap) {
                i.writeToParcel(parcel,0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (titlemap != null) {
            parcel.writeInt(1)
            parcel.writeInt(titlemap.size)
            for (i in titlemap) {
                i.writeToParcel(parcel,0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (militarymap != null) {
            parcel.writeInt(1)
            parcel.writeInt(militarymap.size)
            for (i in militarymap) {
                i.writeToParcel(parcel,0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Body> {
        /**
         * Rebuilds the fields in the order writeToParcel wrote them; each local stays null unless
         * the presence flag read for it is nonzero.
         */
        override fun createFromParcel(parcel: Parcel): Body {
            var religionmap:ArrayList<ReligionmapItem>?=null
            var marrymap:ArrayList<MarrymapItem>?=null
            var racemap:ArrayList<RacemapItem>?=null
            var journalid:String?=null
            var bloodmap:ArrayList<BloodmapItem>?=null
            var nationmap:ArrayList<NationmapItem>?=null
            var userid:String?=null
            var generalinfo:Generalinfo?=null
            var gendermap:ArrayList<GendermapItem>?=null
            var titlemap:ArrayList<TitlemapItem>?=null
            var militarymap:ArrayList<MilitarymapItem>?=null
            // Any nonzero flag counts as present. The next int is then the item count, and the
            // loop reads that many item records in sequence.
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                religionmap = ArrayList<ReligionmapItem>(count)
                for (i in 0 until count) {
                    religionmap.add(ReligionmapItem.createFromParcel(parcel))
                }
            }
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                marrymap = ArrayList<MarrymapItem>(count)
                for (i in 0 until count) {
                    marrymap.add(MarrymapItem.createFromParcel(parcel))
                }
            }
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                racemap = ArrayList<RacemapItem>(count)
                for (i in 0 until count) {
                    racemap.add(RacemapItem.createFromParcel(parcel))
                }
            }
            // Read between the race and blood lists, where writeToParcel placed journalid.
            journalid=parcel.readString()
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                bloodmap = ArrayList<BloodmapItem>(count)
                for (i in 0 until count) {
                    bloodmap.add(BloodmapItem.createFromParcel(parcel))
                }
            }
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                nationmap = ArrayList<NationmapItem>(count)
                for (i in 0 until count) {
                    nationmap.add(NationmapItem.createFromParcel(parcel))
                }
            }
            userid=parcel.readString()
            // No count follows this flag; Generalinfo reads its own record directly from the
            // current position.
            if (parcel.readInt() != 0) {
                generalinfo=(Generalinfo.createFromParcel(parcel))
            }
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                gendermap = ArrayList<GendermapItem>(count)
                for (i in 0 until count) {
                    gendermap.add(GendermapItem.createFromParcel(parcel))
                }
            }
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                titlemap = ArrayList<TitlemapItem>(count)
                for (i in 0 until count) {
                    titlemap.add(TitlemapItem.createFromParcel(parcel))
                }
            }
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                militarymap = ArrayList<MilitarymapItem>(count)
                for (i in 0 until count) {
                    militarymap.add(MilitarymapItem.createFromParcel(parcel))
                }
            }
            // The arguments are positional and follow the constructor's declaration order, so a
            // reordered constructor would need this call changed to match.
            return Body(religionmap, marrymap, racemap, journalid,bloodmap,nationmap,userid,generalinfo,gendermap,titlemap,militarymap)
        }

        override fun newArray(size: Int): Array<Body?> = arrayOfNulls(size)
    }
}
