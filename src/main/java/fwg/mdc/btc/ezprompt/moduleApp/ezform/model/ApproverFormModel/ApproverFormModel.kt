/*
 * Immutable, Java-serializable record linking an approver to a form code, site and numeric step.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.ApproverFormModel

import java.io.Serializable

data class ApproverFormModel(
    val approverId: String,
    val approverType: String,
    val formCode: String,
    val remark: String,
    val site: String,
    val step: Int
) : Serializable
