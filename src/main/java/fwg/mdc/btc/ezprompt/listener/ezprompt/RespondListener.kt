package fwg.mdc.btc.ezprompt.listener.ezprompt

/**
 * [RespondListener]
 * Send Result of request to presenter
 */
interface RespondListener {
    /**
     * request is untyped, so implementers must cast it to the expected result.
     */
    fun onSuccess(request: Any)
    fun onFailure(request: Any)
}
