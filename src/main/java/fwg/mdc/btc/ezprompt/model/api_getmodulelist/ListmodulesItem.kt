/*
 * Holds one entry of the module list: moduleid, moduleimage, status, totalinbox and name. Each is
 * a nullable string filled by Gson from the JSON key of the same name.
 */
package fwg.mdc.btc.ezprompt.model.api_getmodulelist

import com.google.gson.annotations.SerializedName

data class ListmodulesItem(

	@SerializedName("moduleid")
	val moduleid: String? = null,

	@SerializedName("moduleimage")
	val moduleimage: String? = null,

	@SerializedName("status")
	val status: String? = null,

	@SerializedName("totalinbox")
	val totalinbox: String? = null,

	@SerializedName("name")
	val name: String? = null
)
