/*
 * Holds one paid type read from JSON by Gson, with its nested type list, and is parcelable so it
 * can travel in Android Bundles.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencebalance

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class PaidtypeItem(

	@field:SerializedName("paidtype")
	val paidtype: String = "",

	@field:SerializedName("description")
	val description: String = "",

	@field:SerializedName("listtype")
	val listtype: List<ListtypeItem>?
) : Parcelable
