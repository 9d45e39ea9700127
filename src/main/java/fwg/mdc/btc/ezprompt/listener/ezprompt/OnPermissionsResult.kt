/*
 * Declares one callback that receives a request code with its permission names and grant-result
 * arrays.
 */
package fwg.mdc.btc.ezprompt.listener.ezprompt

/**
 * Callback of checking permission
 */
interface OnPermissionsResult {
    fun onPermissionsResult(requestCode:Int, permissions:Array<out String>, grantResults:IntArray)
}
