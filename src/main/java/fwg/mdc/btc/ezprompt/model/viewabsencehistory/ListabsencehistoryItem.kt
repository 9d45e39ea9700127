package fwg.mdc.btc.ezprompt.model.viewabsencehistory

import com.google.gson.annotations.SerializedName

/**
 * view absence History at absence
 *
 *
 */
data class ListabsencehistoryItem(

	@field:SerializedName("listapproval")
	val listapproval: ArrayList<ListapprovalItem>? = null,

	@field:SerializedName("listdeny")
	val listdeny: ArrayList<Any>? = null,

	@field:SerializedName("listwaitingapproval")
	val listwaitingapproval: ArrayList<ListwaitingapprovalItem>? = null
)
