package fwg.mdc.btc.ezprompt.model.ezprompt.registerToken

/** The answer of the token registration; the callers only log the response. */
class RegisterToken
