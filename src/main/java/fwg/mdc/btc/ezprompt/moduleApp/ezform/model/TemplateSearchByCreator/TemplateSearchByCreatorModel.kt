/*
 * Holds one form template's stored values as fourteen read-only properties. Implementing
 * Serializable lets instances go through Java serialization, so every property type must stay
 * serializable.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.TemplateSearchByCreator

import java.io.Serializable

/**
 * Being a data class, equality, hashCode and copy cover all fourteen constructor properties, so
 * two records match only if every field matches.
 */
data class TemplateSearchByCreatorModel(
    val clientCode: String,
    val createdBy: String,
    val createdDate: Long,
    val description: String,
    val formTemplateCode: String,
    val formType: String,
    val formUsedType: String,
    val lastModifiedBy: String,
    val lastModifiedDate: Long,
    val nameEN: String,
    val nameTH: String,
    val projectCode: String,
    val site: String,
    val template: String
) : Serializable
