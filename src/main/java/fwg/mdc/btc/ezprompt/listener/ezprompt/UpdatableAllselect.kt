/*
 * Declares one callback with a nullable Boolean argument, so implementers must handle null.
 */
package fwg.mdc.btc.ezprompt.listener.ezprompt

interface UpdatableAllselect {
    fun updatableAllselect(updatableAllselect: Boolean?)
}
