/*
 * Maps one user time log record from JSON, with each key bound explicitly by SerializedName so
 * that renaming a property keeps the wire name. Every field is nullable and defaults to null when
 * its key is missing.
 */
package fwg.mdc.btc.ezprompt.model.time_check

import com.google.gson.annotations.SerializedName

data class UserTimeLog(

	@SerializedName("finger")
	val finger: String? = null,

	@SerializedName("logStatus")
	val logStatus: String? = null,

	@SerializedName("logDate")
	val logDate: Long? = null,

	@SerializedName("distance")
	val distance: Double? = null,

	@SerializedName("terminalId")
	val terminalId: String? = null,

	@SerializedName("userId")
	val userId: String? = null,

	@SerializedName("version")
	val version: String? = null,

	@SerializedName("logDateTime")
	val logDateTime: Long? = null,

	@SerializedName("logTime")
	val logTime: String? = null,

	@SerializedName("site")
	val site: String? = null,

	@SerializedName("verifyMode")
	val verifyMode: String? = null,

	@SerializedName("logRemark")
	val logRemark: String? = null,

	@SerializedName("fingerprintId")
	val fingerprintId: String? = null,

	@SerializedName("logId")
	val logId: String? = null
)
