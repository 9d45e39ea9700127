/*
 * Gson maps a JSON error body onto these fields by their SerializedName keys; every field is
 * nullable, so a key the payload omits reads as null.
 */
package fwg.mdc.btc.ezprompt.model.bodyError

import com.google.gson.annotations.SerializedName

data class ResponseBodyError (
	@SerializedName("exception") val exception : String? = null,
	@SerializedName("path") val path : String? = null,
	@SerializedName("error") val error : String? = null,
	@SerializedName("message") val message : String? = null,
	@SerializedName("timestamp") val timestamp : Long? = null,
	@SerializedName("status") val status : Int? = null
)
