/*
 * Bundles one form with its template, field list and workflow info list into a single Serializable
 * value.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.FormInfoWithData

import java.io.Serializable

data class FormInfoWithDataModel(
    val fields: ArrayList<Fields>,
    val form: Form,
    val formTemplate: FormTemplate,
    val workflowInfos: ArrayList<WorkflowInfo>
): Serializable
