/*
 * Gson model of an edit-family reply. Its body carries journal and key ids, the current family
 * info in the shape of the Family reply's body, and the relation choices from the Newfamily
 * models. body and familyinfo have non-null types, but Gson assigns fields by reflection, so they
 * are null at runtime when the JSON lacks them.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editfamily

import com.google.gson.annotations.SerializedName
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Head
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Newfamily.RelatemapItem

data class Editfamily(
    @SerializedName("head") val head: Head? = null,
    @SerializedName("body") val body: Body
)

// familyinfo carries the same fields as the getfamily reply's body.
data class Body(
    @SerializedName("journalid") val journalid: String? = null,
    @SerializedName("keyid") val keyid: String? = null,
    @SerializedName("familyinfo") val familyinfo: fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Family.Body,
    @SerializedName("relatemap") val relatemap: List<RelatemapItem>? = null
)
