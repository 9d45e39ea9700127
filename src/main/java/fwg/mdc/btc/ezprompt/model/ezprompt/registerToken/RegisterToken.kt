package fwg.mdc.btc.ezprompt.model.ezprompt.registerToken

import com.google.gson.annotations.SerializedName

data class RegisterToken(
    @SerializedName("registrationStatus") val registrationStatus: String? = null
)
