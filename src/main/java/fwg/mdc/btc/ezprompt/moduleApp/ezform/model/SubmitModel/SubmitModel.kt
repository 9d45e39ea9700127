/*
 * Bundles a form header with its field values and workflow configs, all starting empty; every
 * nested type is Serializable, so the whole object can be Java-serialized.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.SubmitModel

import java.io.Serializable

data class SubmitModel(
    val form: Form = Form(),
    var formFields: ArrayList<FormField> = ArrayList(),
    val workflowConfigs: ArrayList<WorkflowConfig> = ArrayList()): Serializable
