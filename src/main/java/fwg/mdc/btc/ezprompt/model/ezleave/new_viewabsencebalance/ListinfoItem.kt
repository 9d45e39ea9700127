/*
 * Maps one name and value entry, with its isdetail flag kept as text, from JSON into a parcelable
 * value.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencebalance

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor.
 */
@Parcelize
data class ListinfoItem(

	@field:SerializedName("name")
	val name: String = "",

	@field:SerializedName("isdetail")
	val isdetail: String = "",

	@field:SerializedName("value")
	val value: String = "") : Parcelable
