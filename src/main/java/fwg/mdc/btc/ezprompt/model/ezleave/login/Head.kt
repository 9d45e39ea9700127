/*
 * Holds a login response's header, with the model and method names plus the error flag, code and
 * description, mapped by Gson and Parcelable through @Parcelize.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.login

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Every field defaults to null, so a header with missing keys still deserializes.
 */
@Parcelize
data class Head(

	@field:SerializedName("model")
	var model: String? = null,

	@field:SerializedName("method")
	var method: String? = null,

	@field:SerializedName("errorflag")
	var errorflag: String? = null,

	@field:SerializedName("errorcode")
	var errorcode: String? = null,

	@field:SerializedName("errordesc")
	var errordesc: String? = null
):  Parcelable
