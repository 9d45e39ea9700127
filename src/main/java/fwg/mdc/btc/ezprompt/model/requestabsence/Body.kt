/*
 * Payload of the absence-request reply, which Gson maps field by field through each serialized
 * key.
 */
package fwg.mdc.btc.ezprompt.model.requestabsence

import com.google.gson.annotations.SerializedName

data class Body(

	@field:SerializedName("empname")
	val empname: String? = null,

	@field:SerializedName("paidtype")
	val paidtype: String? = null,

	@field:SerializedName("listabsencereason")
	val listabsencereason: List<ListabsencereasonItem>? = null,

	@field:SerializedName("absenceid")
	val absenceid: String? = null,

	@field:SerializedName("userid")
	val userid: String? = null,

	@field:SerializedName("absencenm")
	val absencenm: String? = null
)
