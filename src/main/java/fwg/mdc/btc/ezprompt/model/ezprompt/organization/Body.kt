/*
 * Holds one employee's organization record, mapped by Gson from JSON keys, with nullable lists of
 * managers and direct reports, and copies it into an Android Parcel and back. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order, because Parcel values carry
 * no names. Each list is written as a presence flag, a count, then a flag per element, so null
 * lists and null elements both survive the round trip. Elements are written by their own
 * writeToParcel and read back through their CREATOR, so changing either element class's layout
 * affects this one.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.organization

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Body(
        @field:SerializedName("empname")
        val empname: String? = null,

        @field:SerializedName("image")
        val image: String? = null,

        @field:SerializedName("listmanager")
        val listmanager: List<Listmanager?>? = null,

        @field:SerializedName("mobile")
        val mobile: String? = null,

        @field:SerializedName("listdirectreport")
        val listdirectreport: List<Listdirectreport?>? = null,

        @field:SerializedName("tel")
        val tel: String? = null,

        @field:SerializedName("position")
        val position: String? = null,

        @field:SerializedName("department")
        val department: String? = null,

        @field:SerializedName("userid")
        val userid: String? = null,

        @field:SerializedName("email")
        val email: String? = null
) : Parcelable {
    /**
     * No field is a file descriptor, so no content flags are reported.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(empname)
        dest.writeString(image)
        // Lists: presence flag, size, then each element preceded by its own presence flag
        if (listmanager != null) {
            dest.writeInt(1)
            dest.writeInt(listmanager.size)
            for (item in listmanager) {
                if (item != null) {
                    dest.writeInt(1)
                    // Nested elements always get flags 0, whatever flags this call received.
                    item.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }
        } else {
            // A lone 0 marks a null list, and no count follows, so the reader must not read one.
            dest.writeInt(0)
        }
        // mobile sits between the two lists, and the reader expects it in exactly this place.
        dest.writeString(mobile)
        if (listdirectreport != null) {
            dest.writeInt(1)
            dest.writeInt(listdirectreport.size)
            for (item in listdirectreport) {
                if (item != null) {
                    dest.writeInt(1)
                    item.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeString(tel)
        dest.writeString(position)
        dest.writeString(department)
        dest.writeString(userid)
        dest.writeString(email)
    }

    /**
     * Reads values back in the exact write order, so reordering either side shifts every later
     * field.
     */
    class Creator : Parcelable.Creator<Body> {
        override fun createFromParcel(source: Parcel): Body {
            val empname = source.readString()
            val image = source.readString()
            val listmanager: ArrayList<Listmanager?>?
            if (source.readInt() != 0) {
                // Each loop turn uses one presence flag and reads an element's fields only when
                // that flag is nonzero.
                var count = source.readInt()
                listmanager = ArrayList(count)
                while (count != 0) {
                    listmanager.add(if (source.readInt() != 0) Listmanager.CREATOR.createFromParcel(source) as Listmanager else null)
                    count--
                }
            } else {
                listmanager = null
            }
            val mobile = source.readString()
            val listdirectreport: ArrayList<Listdirectreport?>?
            if (source.readInt() != 0) {
                var count = source.readInt()
                listdirectreport = ArrayList(count)
                while (count != 0) {
                    listdirectreport.add(if (source.readInt() != 0) Listdirectreport.CREATOR.createFromParcel(source) as Listdirectreport else null)
                    count--
                }
            } else {
                listdirectreport = null
            }
            val tel = source.readString()
            val position = source.readString()
            val department = source.readString()
            val userid = source.readString()
            val email = source.readString()
            // Arguments are positional and follow the constructor's declaration order.
            return Body(empname, image, listmanager, mobile, listdirectreport, tel, position, department, userid, email)
        }

        override fun newArray(size: Int): Array<Body?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Body> = Creator()
    }
}
