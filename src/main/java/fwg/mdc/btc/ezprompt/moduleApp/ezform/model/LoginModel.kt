/*
 * Serializable pair of an optional Head and an optional Body.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model

import java.io.Serializable

data class LoginModel (
    val head: Head? = null,
    val body: Body? = null): Serializable
