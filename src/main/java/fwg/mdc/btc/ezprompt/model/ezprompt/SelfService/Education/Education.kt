/*
 * Gson model of one education record: a head and a body of strings for level, degree, major,
 * school, place, grade, years, verify and keyid. The years arrive as text, so any arithmetic on
 * them needs parsing first.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Education

import com.google.gson.annotations.SerializedName
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Head

data class Education(
    @SerializedName("head") val head: Head? = null,
    @SerializedName("body") val body: Body? = null
)

/**
 * With a default on every field, Kotlin generates a no-argument constructor, so keys missing from
 * the reply stay null instead of failing to parse.
 */
data class Body(
    @SerializedName("level") val level: String? = null,
    @SerializedName("degree") val degree: String? = null,
    @SerializedName("major") val major: String? = null,
    @SerializedName("school") val school: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("province") val province: String? = null,
    @SerializedName("grade") val grade: String? = null,
    @SerializedName("yearstart") val yearstart: String? = null,
    @SerializedName("yearly") val yearly: String? = null,
    @SerializedName("verify") val verify: String? = null,
    @SerializedName("keyid") val keyid: String? = null
)
