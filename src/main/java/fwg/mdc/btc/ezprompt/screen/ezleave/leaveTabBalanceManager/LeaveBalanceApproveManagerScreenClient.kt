/*
 * Returns Service.callretrofitEzLeave as an ArticlesApiClient each time this object is invoked as
 * a zero-argument function.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager

import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.service.Service

internal object LeaveBalanceApproveManagerScreenClient : () -> ArticlesApiClient {
    override fun invoke(): ArticlesApiClient = Service.callretrofitEzLeave
}
