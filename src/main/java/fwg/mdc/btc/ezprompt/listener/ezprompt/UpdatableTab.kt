/*
 * Declares two callbacks with nullable arguments: a Boolean with a tab number, and a Boolean
 * alone.
 */
package fwg.mdc.btc.ezprompt.listener.ezprompt

interface UpdatableTab {
    fun updateTab(statusReload: Boolean?,numTab: Int?)
    fun updatableAllselectsetImg(updatableAllselect: Boolean?)
}
