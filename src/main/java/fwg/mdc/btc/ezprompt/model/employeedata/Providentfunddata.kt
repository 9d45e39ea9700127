/*
 * Carries provident fund figures read from JSON by Gson, with each value kept as a nullable
 * String, so dates, rates and durations are not converted here.
 */
package fwg.mdc.btc.ezprompt.model.employeedata

import com.google.gson.annotations.SerializedName

/**
 * Since every parameter has a default, Kotlin emits a no-arg constructor, and a missing JSON key
 * leaves its field null.
 */
data class Providentfunddata(

	@field:SerializedName("asofdate")
	val asofdate: String? = null,

	@field:SerializedName("rate")
	val rate: String? = null,

	@field:SerializedName("membershipduration")
	val membershipduration: String? = null,

	@field:SerializedName("fundcode")
	val fundcode: String? = null,

	@field:SerializedName("yield")
	val yield: String? = null,

	@field:SerializedName("fundname")
	val fundname: String? = null,

	@field:SerializedName("registerdate")
	val registerdate: String? = null,

	@field:SerializedName("employmentduration")
	val employmentduration: String? = null
)
