/*
 * Holds a response header as Gson reads it: the method and model named by the server plus an error
 * flag, code and description, all kept as strings that default to empty.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencehistory

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Head(

	@field:SerializedName("errordesc")
	val errordesc: String = "",

	@field:SerializedName("method")
	val method: String = "",

	@field:SerializedName("errorflag")
	val errorflag: String = "",

	@field:SerializedName("model")
	val model: String = "",

	@field:SerializedName("errorcode")
	val errorcode: String = ""
) : Parcelable
