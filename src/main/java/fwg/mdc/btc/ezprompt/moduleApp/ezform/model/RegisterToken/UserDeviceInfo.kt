/*
 * Immutable record of one user's registered device, with dates and times kept as plain strings.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.RegisterToken

data class UserDeviceInfo(
    val active: Boolean,
    val createdDate: String,
    val createdTime: String,
    val deviceId: String,
    val deviceToken: String,
    val id: Int,
    val os: String,
    val site: String,
    val userId: String
)
