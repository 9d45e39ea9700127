/*
 * Splits one history entry's absences into approved, denied and waiting-approval lists, each of
 * its own item type, filled by Gson from JSON.
 */
package fwg.mdc.btc.ezprompt.model.api_view_absencehistory

import com.google.gson.annotations.SerializedName

data class ListabsencehistoryItem(

	@field:SerializedName("listapproval")
	val listapproval: List<ListapprovalItem?>? = null,

	@field:SerializedName("listdeny")
	val listdeny: List<ListdenyItem?>? = null,

	@field:SerializedName("listwaitingapproval")
	val listwaitingapproval: List<ListwaitingapprovalItem?>? = null
)
