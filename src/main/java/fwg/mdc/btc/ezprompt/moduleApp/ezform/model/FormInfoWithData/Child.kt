/*
 * Serializable wrapper around one FieldTemplate, which must itself be Serializable for
 * serialization to succeed.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.FormInfoWithData

import java.io.Serializable

data class Child(
    val fieldTemplate: FieldTemplate
    ): Serializable
