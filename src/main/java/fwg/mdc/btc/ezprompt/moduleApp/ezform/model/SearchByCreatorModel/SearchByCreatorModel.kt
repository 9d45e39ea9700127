/*
 * Immutable summary of one form found by creator, holding Thai and English names for both the form
 * and its creator.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.SearchByCreatorModel

import java.io.Serializable

/**
 * Implements java.io.Serializable, so every field must stay serializable; all fields are String or
 * Int, which already are.
 */
data class SearchByCreatorModel(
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
): Serializable{
}
