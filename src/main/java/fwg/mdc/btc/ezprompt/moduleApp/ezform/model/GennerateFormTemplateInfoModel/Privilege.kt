/*
 * Immutable privilege entry pairing a department code and position id with an active flag.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.GennerateFormTemplateInfoModel

import java.io.Serializable

data class Privilege(
    val active: Boolean,
    val departmentCode: String,
    val positionId: String
) : Serializable
