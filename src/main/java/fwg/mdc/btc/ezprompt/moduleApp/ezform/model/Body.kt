/*
 * Payload half of LoginModel: a serializable holder of ten optional strings, each null by default,
 * so any subset may be supplied.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model

import java.io.Serializable

data class Body (
    val photoimage: String? = null,
    val role: String? = null,
    val compid: String? = null,
    val usertname: String? = null,
    val usertype: String? = null,
    val comname: String? = null,
    val userid: String? = null,
    val email: String? = null,
    val key: String? = null,
    val branchname: String? = null
): Serializable
