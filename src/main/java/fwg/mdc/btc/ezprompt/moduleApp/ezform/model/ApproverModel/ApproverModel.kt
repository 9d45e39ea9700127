/*
 * Immutable, Java-serializable record of one user: ids, site, branch, user type, and first and
 * last names in EN and TH forms.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.ApproverModel

import java.io.Serializable

data class ApproverModel(
    val branch: String,
    val employeeId: String,
    val firstNameEN: String,
    val firstNameTH: String,
    val lastNameEN: String,
    val lastNameTH: String,
    val site: String,
    val userId: String,
    val userType: String
) : Serializable
