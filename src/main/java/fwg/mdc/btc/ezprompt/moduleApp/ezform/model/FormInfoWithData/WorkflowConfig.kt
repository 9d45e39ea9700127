/*
 * Describes one workflow approver step: its position, the approver's identity and Thai and English
 * names, and a postscript with localized name and description.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.FormInfoWithData

import java.io.Serializable

data class WorkflowConfig(
    val order: Int,
    val approverType: String,
    val approverId: String,
    val approverFirstNameTH: String,
    val approverFirstNameEN: String,
    val approverLastNameTH: String,
    val approverLastNameEN: String,
    val postscriptCode: String,
    val postscriptNameTH: String,
    val postscriptNameEN: String,
    val postscriptDescriptionTH: String,
    val postscriptDescriptionEN: String
): Serializable
