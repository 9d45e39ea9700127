/*
 * Describes one form field by code and parent code, two display names, UI kind and input limits,
 * all kept Serializable.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.GennerateFormTemplateInfoModel

import java.io.Serializable

data class FieldTemplate(
    val fieldCode: String,
    val parentFieldCode: String,
    val fieldUI: String,
    val fieldUIType: String,
    val fieldNameTH: String,
    val fieldNameEN: String,
    val require: Boolean,
    val multiple: Boolean,
    val min: Double ?=null,
    val max: Double ?=null,
    val step: Int,
    val decimalPoint: Int,
    val rows: Int,
    val order: Int,
    val defaultValue: String,
    val description: String,
    val placeholder: String,
    val maxLength: String,
    val style: String,
    val path: String
):Serializable
