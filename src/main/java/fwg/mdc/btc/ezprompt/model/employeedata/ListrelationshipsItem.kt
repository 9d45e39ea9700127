package fwg.mdc.btc.ezprompt.model.employeedata

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so keys absent from the JSON stay null.
 */
data class ListrelationshipsItem(

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("relabirthdate")
	val relabirthdate: String? = null,

	@field:SerializedName("reltel")
	val reltel: String? = null,

	@field:SerializedName("relaid")
	val relaid: String? = null,

	@field:SerializedName("relationship")
	val relationship: String? = null
)
