/*
 * Holds the payload for editing contact info, with Gson mapping JSON keys to fields through
 * SerializedName and Parcelable letting the object travel between Android components.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order:
 * cdistrictmap, rprovincemap, ramphurmap, camphurmap, journalid, contactinfo, cprovincemap,
 * userid, rdistrictmap. Each list item is written with its own writeToParcel and rebuilt with its
 * type's createFromParcel, so every item type's read and write order must match as well.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editcontactinfo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The lists are nullable, and the parcel format keeps a null list distinct from an empty one.
 * journalid and userid default to empty strings, while contactinfo has no default.
 */
data class Body (@SerializedName("cdistrictmap") val cdistrictmap : List<CdistrictmapItem>?, @SerializedName("rprovincemap") val rprovincemap : List<RprovincemapItem>?, @SerializedName("ramphurmap") val ramphurmap : List<RamphurmapItem>?, @SerializedName("camphurmap") val camphurmap : List<CamphurmapItem>?, @SerializedName("journalid") val journalid : String="", @SerializedName("contactinfo") val contactinfo : Contactinfo,
                 @SerializedName("cprovincemap") val cprovincemap : List<CprovincemapItem>?, @SerializedName("userid") val userid : String="", @SerializedName("rdistrictmap") val rdistrictmap : List<RdistrictmapItem>?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each list is written as a presence flag, followed by its size and items when present
        cdistrictmap?.let {
            // A flag of 1 tells the reader that a size and items follow. For example, two items
            // write 1, 2, then each item's fields, while a null list writes only 0.
            parcel.writeInt(1)
            parcel.writeInt(cdistrictmap.size)
            for (obj in cdistrictmap) {
                // Items are written inline without a class name, so the reader must know their
                // type and read them in the same count and order.
                obj.writeToParcel(parcel, 0)
            }
        } ?: run {
            parcel.writeInt(0)
        }

        rprovincemap?.let {
            parcel.writeInt(1)
            parcel.writeInt(rprovincemap.size)
            for (obj in rprovincemap) {
                obj.writeToParcel(parcel, 0)
            }
        } ?: run {
            parcel.writeInt(0)
        }

        ramphurmap?.let {
            parcel.writeInt(1)
            parcel.writeInt(ramphurmap.size)
            for (obj in ramphurmap) {
                obj.writeToParcel(parcel, 0)
            }
        } ?: run {
            parcel.writeInt(0)
        }

        camphurmap?.let {
            parcel.writeInt(1)
            parcel.writeInt(camphurmap.size)
            for (obj in camphurmap) {
                obj.writeToParcel(parcel, 0)
            }
        } ?: run {
            parcel.writeInt(0)
        }

        parcel.writeString(journalid)
        // writeParcelable records the class name ahead of the object's data, which is why the
        // reader needs a class loader.
        parcel.writeParcelable(contactinfo, 0)

        cprovincemap?.let {
            parcel.writeInt(1)
            parcel.writeInt(cprovincemap.size)
            for (obj in cprovincemap) {
                obj.writeToParcel(parcel, 0)
            }
        } ?: run {
            parcel.writeInt(0)
        }

        parcel.writeString(userid)

        rdistrictmap?.let {
            parcel.writeInt(1)
            parcel.writeInt(rdistrictmap.size)
            for (obj in rdistrictmap) {
                obj.writeToParcel(parcel, 0)
            }
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Body> {
        override fun createFromParcel(parcel: Parcel): Body {
            // Any nonzero flag counts as present. A 0 flag means nothing else was written for this
            // list, so reading moves straight to the next field.
            var cdistrictmap : ArrayList<CdistrictmapItem>? = if(parcel.readInt() != 0){
                val size = parcel.readInt()
                // The capacity comes from the written size, so the list does not grow while items
                // are added.
                val list = ArrayList<CdistrictmapItem>(size)
                for (i in 0 until size)
                    list.add(CdistrictmapItem.CREATOR.createFromParcel(parcel))
                list
            } else{
                null
            }

            var rprovincemap : ArrayList<RprovincemapItem>? = if(parcel.readInt() != 0){
                val size = parcel.readInt()
                val list = ArrayList<RprovincemapItem>(size)
                for (i in 0 until size)
                    list.add(RprovincemapItem.createFromParcel(parcel))
                list
            } else{
                null
            }

            var ramphurmap : ArrayList<RamphurmapItem>? = if(parcel.readInt() != 0){
                val size = parcel.readInt()
                val list = ArrayList<RamphurmapItem>(size)
                for (i in 0 until size)
                    list.add(RamphurmapItem.createFromParcel(parcel))
                list
            } else{
                null
            }

            var camphurmap : ArrayList<CamphurmapItem>? = if(parcel.readInt() != 0){
                val size = parcel.readInt()
                val list = ArrayList<CamphurmapItem>(size)
                for (i in 0 until size)
                    list.add(CamphurmapItem.CREATOR.createFromParcel(parcel))
                list
            } else{
                null
            }

            // The !! throws if the parcel holds a null string here.
            var journalid : String = parcel.readString()!!

            // Contactinfo's class loader resolves the class name that writeParcelable recorded.
            // The !! throws if a null object was written.
            var contactinfo: Contactinfo = parcel.readParcelable<Contactinfo>(Contactinfo::class.java.classLoader)!!

            var cprovincemap : ArrayList<CprovincemapItem>? = if(parcel.readInt() != 0){
                val size = parcel.readInt()
                val list = ArrayList<CprovincemapItem>(size)
                for (i in 0 until size)
                    list.add(CprovincemapItem.createFromParcel(parcel))
                list
            } else{
                null
            }

            var userid : String = parcel.readString()!!

            var rdistrictmap : ArrayList<RdistrictmapItem>? = if(parcel.readInt() != 0){
                val size = parcel.readInt()
                val list = ArrayList<RdistrictmapItem>(size)
                for (i in 0 until size)
                    list.add(RdistrictmapItem.createFromParcel(parcel))
                list
            } else{
                null
            }

            // Arguments are positional and follow the constructor's parameter order, not the order
            // they were read.
            return Body(cdistrictmap,rprovincemap,ramphurmap,camphurmap,journalid,contactinfo,cprovincemap,userid,rdistrictmap)
        }

        /**
         * Creates an empty, all-null array of the requested size for framework code that unparcels
         * arrays of Body.
         */
        override fun newArray(size: Int): Array<Body?> {
            return arrayOfNulls(size)
        }
    }
}
