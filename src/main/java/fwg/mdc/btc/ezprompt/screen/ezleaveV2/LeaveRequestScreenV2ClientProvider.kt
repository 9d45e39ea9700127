/*
 * Supplies the ezleave Retrofit client from Service each time it is invoked as a no-argument
 * function.
 */
package fwg.mdc.btc.ezprompt.screen.ezleaveV2

import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.service.Service

internal object LeaveRequestScreenV2ClientProvider : Function0<ArticlesApiClient> {
    override fun invoke(): ArticlesApiClient = Service.getCallretrofitEzLeave()
}
