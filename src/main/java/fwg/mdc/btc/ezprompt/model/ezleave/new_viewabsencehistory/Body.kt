/*
 * Holds the body of an absence history response as Gson reads it: name, user id and date fields as
 * strings, a list of year strings and the history entries, all parcelable for Android Bundles.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencehistory

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * The two lists have no default and are nullable, so callers must check them for null before use.
 */
@Parcelize
data class Body(

	@field:SerializedName("empname")
	val empname: String = "",

	@field:SerializedName("perioddate")
	val perioddate: String = "",

	@field:SerializedName("enddate")
	val enddate: String = "",

	@field:SerializedName("listabsencehistory")
	val listabsencehistory: List<ListabsencehistoryItem>?,

	@field:SerializedName("yearlist")
	val yearlist: List<String>?,

	@field:SerializedName("startdate")
	val startdate: String = "",

	@field:SerializedName("userid")
	val userid: String = ""
) : Parcelable
