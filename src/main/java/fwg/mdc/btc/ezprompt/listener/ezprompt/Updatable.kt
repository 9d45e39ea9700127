/*
 * Declares one callback, update, which takes no arguments and returns nothing.
 */
package fwg.mdc.btc.ezprompt.listener.ezprompt

interface Updatable {
    fun update()
}
