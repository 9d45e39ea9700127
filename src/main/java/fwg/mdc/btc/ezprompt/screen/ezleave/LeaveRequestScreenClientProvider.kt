package fwg.mdc.btc.ezprompt.screen.ezleave

import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.service.Service

/**
 * Acts as a no-argument function that gives back whatever Service.callretrofitEzLeave holds each
 * time it is called.
 */
internal object LeaveRequestScreenClientProvider : () -> ArticlesApiClient {
    override fun invoke(): ArticlesApiClient {
        return Service.callretrofitEzLeave
    }
}
