/*
 * Records one approval entry of a form workflow: approver id and type, step order, status and
 * remark, as serializable value data.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.FormInfoWithData

import java.io.Serializable

data class WorkflowLog(val approveStatus   : String,
                       val approverId      : String,
                       val approverType    : String,
                       val order           : Int,
                       val remark          : String): Serializable
