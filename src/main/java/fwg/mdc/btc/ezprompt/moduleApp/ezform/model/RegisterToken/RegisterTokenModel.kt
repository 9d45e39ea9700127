/*
 * Immutable value pairing a registration status string with its UserDeviceInfo record.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.RegisterToken

data class RegisterTokenModel(
    val registrationStatus: String, val userDeviceInfo: UserDeviceInfo
)
