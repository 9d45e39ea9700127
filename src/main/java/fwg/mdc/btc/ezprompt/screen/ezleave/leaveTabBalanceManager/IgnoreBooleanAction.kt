package fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager

// Ignores the event value
object IgnoreBooleanAction : Function1<Boolean, Unit> {
    /**
     * No-op handler: the Boolean argument is accepted and discarded.
     */
    override fun invoke(value: Boolean) {

    }

}
