/*
 * Wraps the organization reply as a head and a body, both types imported from the ezprompt
 * organization package; a missing key leaves null.
 */
package fwg.mdc.btc.ezprompt.model.organization

import com.google.gson.annotations.SerializedName
import fwg.mdc.btc.ezprompt.model.ezprompt.organization.Body
import fwg.mdc.btc.ezprompt.model.ezprompt.organization.Head

data class Organization(

        @field:SerializedName("head")
        val head: Head? = null,

        @field:SerializedName("body")
        val body: Body? = null
)
