/*
 * Wraps a single UserTimeLog read from the JSON key userTimeLog, which is null when that key is
 * absent.
 */
package fwg.mdc.btc.ezprompt.model.time_check

import com.google.gson.annotations.SerializedName

data class ResponseTimeheck(
	@SerializedName("userTimeLog")
	val userTimeLog: UserTimeLog? = null
)
