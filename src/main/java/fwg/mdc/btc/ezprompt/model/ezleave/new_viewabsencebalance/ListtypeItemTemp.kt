/*
 * Carries the same absence-type JSON fields as ListtypeItem, plus a nullable stickyID and a
 * btnStatus flag, with its Parcel code generated by @Parcelize rather than written by hand.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencebalance

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ListtypeItemTemp(
    @SerializedName("mintake")
    val mintake: String = "",

    @SerializedName("listinfo")
    val listinfo: List<ListinfoItemTemp>?,

    @SerializedName("mintype")
    val mintype: String = "",

    @SerializedName("iconurl")
    val iconurl: String = "",

    @SerializedName("absencetype")
    val absencetype: String = "",

    @SerializedName("absencetypeid")
    val absencetypeid: String = "",

    @SerializedName("cancreateleave")
    val cancreateleave: String = "",

    @SerializedName("stickyID")
    val stickyID: Int? = null,

    @SerializedName("btnStatus")
    val btnStatus: Boolean = false
) : Parcelable
