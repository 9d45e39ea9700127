/*
 * Declares one parameterless update hook; what it does is left to each implementer.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.listener

interface Updatable {
    fun update()
}
