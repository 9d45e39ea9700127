/*
 * Bundles one field, its template and its child list into a single Serializable value.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.FormInfoWithData

import java.io.Serializable

data class Fields(
        val childs: ArrayList<Child>,
        val field: Field,
        val fieldTemplate: FieldTemplate
) : Serializable
