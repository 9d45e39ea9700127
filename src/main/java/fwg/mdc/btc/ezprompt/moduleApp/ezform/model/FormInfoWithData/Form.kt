/*
 * Holds one form's header data: codes, status strings, English and Thai names, and step counters.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.FormInfoWithData

import java.io.Serializable

/**
 * Nothing here ties currentStep to step or bounds either, so callers must keep any range between
 * them.
 */
data class Form(
        val approveStatus: String,
        val clientCode: String,
        val currentStep: Int,
        val formCode: String,
        val formStatus: String,
        val formTemplateCode: String,
        val nameEN: String,
        val nameTH: String,
        val projectCode: String,
        val site: String,
        val step: Int
) : Serializable
