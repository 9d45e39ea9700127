/*
 * Maps the response body's JSON keys onto a data class that Gson can fill and Android can pass
 * between components as a Parcelable.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencebalance

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * paidtype and yearlist are nullable and have no default, so callers must handle a missing list
 * before reading it.
 */
@Parcelize
data class Body(

	@field:SerializedName("empname")
	val empname: String = "",

	@field:SerializedName("perioddate")
	val perioddate: String = "",

	@field:SerializedName("paidtype")
	val paidtype: List<PaidtypeItem>?,

	@field:SerializedName("yearlist")
	val yearlist: List<String>?,

	@field:SerializedName("userid")
	val userid: String = ""

	): Parcelable
