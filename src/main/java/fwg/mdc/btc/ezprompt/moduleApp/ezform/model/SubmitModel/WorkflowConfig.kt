/*
 * Holds one approver's id and type, with order defaulting to zero.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.SubmitModel

import java.io.Serializable

data class WorkflowConfig (
    var approverId: String? = "",
    var approverType: String? = "",
    var order: Int = 0
):Serializable
