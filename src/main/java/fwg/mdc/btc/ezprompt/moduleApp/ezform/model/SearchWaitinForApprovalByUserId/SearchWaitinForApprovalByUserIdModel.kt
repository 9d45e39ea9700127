/*
 * Immutable record of one form entry: codes, TH and EN names, step and status fields, audit dates
 * kept as text, and creator names, made Serializable.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.SearchWaitinForApprovalByUserId

import java.io.Serializable

/**
 * All nineteen properties are non-null with no defaults, so every field must be supplied; as a
 * data class, equality and copy cover all of them.
 */
data class SearchWaitinForApprovalByUserIdModel(
    val site: String,
    val formCode: String,
    val clientCode: String,
    val projectCode: String,
    val formTemplateCode: String,
    val nameTH: String,
    val nameEN: String,
    val step: String,
    val currentStep: Int,
    val formStatus: String,
    val approveStatus: String,
    val createdBy: String,
    val createdDate: String,
    val lastModifiedBy: String,
    val lastModifiedDate: String,
    val createdByFirstNameTH: String,
    val createdByFirstNameEN: String,
    val createdByLastNameTH: String,
    val createdByLastNameEN: String
): Serializable
