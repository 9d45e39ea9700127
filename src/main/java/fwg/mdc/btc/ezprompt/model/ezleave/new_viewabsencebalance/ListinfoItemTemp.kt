/*
 * Mirrors ListinfoItem field for field under the same JSON keys, yet as a separate type it cannot
 * be passed where ListinfoItem is expected.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencebalance

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * As a data class, it compares and copies by name, isdetail and value.
 */
@Parcelize
data class ListinfoItemTemp(

    @field:SerializedName("name")
    val name: String = "",

    @field:SerializedName("isdetail")
    val isdetail: String = "",

    @field:SerializedName("value")
    val value: String = "") : Parcelable
