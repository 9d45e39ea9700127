/*
 * Holds a login response's user profile and its module list, mapped from JSON by Gson and made
 * Parcelable by @Parcelize so it can be put in an Intent or Bundle.
 */
package fwg.mdc.btc.ezprompt.model.ezleave.login

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * The properties are var, so parsed values can be changed later, and listmodules stays null, not
 * empty, when its key is absent.
 */
@Parcelize
data class Body(

	@field:SerializedName("userid")
	var userid: String? = null,

	@field:SerializedName("usertname")
	var usertname: String? = null,

	@field:SerializedName("usertsurname")
	var usertsurname: String? = null,

	@field:SerializedName("photoimage")
	var photoimage: String? = null,

	@field:SerializedName("email")
	var email: String? = null,

	@field:SerializedName("role")
	var role: String? = null,

	@field:SerializedName("comid")
	var comid: String? = null,

	@field:SerializedName("comname")
	var comname: String? = null,

	@field:SerializedName("listmodules")
	var listmodules: List<Listmodule>? = null
):  Parcelable
