/*
 * Immutable definition of one form field: display names in English and Thai, type and UI codes,
 * value bounds, layout order and default or current value.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.FormInfoWithData

import java.io.Serializable

/**
 * Being Serializable lets it travel inside Fields; min and max are Doubles while step is an Int,
 * and parentFieldCode links a parent only by its code.
 */
data class FieldTemplate(
        val defaultValue: String,
        val description: String,
        val fieldCode: String,
        val fieldNameEN: String,
        val fieldNameTH: String,
        val fieldTypeCode: String,
        val fieldUI: String,
        val fieldUIType: String,
        val max: Double,
        val maxLength: Int,
        val min: Double,
        val multiple: Boolean,
        val order: Int,
        val parentFieldCode: String,
        val path: String,
        val placeholder: String,
        val require: Boolean,
        val rows: Int,
        val step: Int,
        val style: String,
        val value: String
) : Serializable
