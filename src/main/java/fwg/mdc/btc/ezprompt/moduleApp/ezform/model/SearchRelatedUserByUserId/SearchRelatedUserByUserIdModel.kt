/*
 * Holds one form record as an immutable, Java-serializable value: its codes, TH and EN names, step
 * and status fields, and who created and last modified it, with the creator's TH and EN names.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.SearchRelatedUserByUserId

import java.io.Serializable

/**
 * Every property is non-null, so each must be given a value at construction; the dates are kept as
 * plain strings and are never parsed here.
 */
data class SearchRelatedUserByUserIdModel(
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
