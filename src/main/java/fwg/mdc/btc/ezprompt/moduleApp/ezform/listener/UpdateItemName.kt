/*
 * Function-style callback: calling an instance forwards its three arguments unchanged to
 * UpdateItemName.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.listener

interface UpdateItemName {
    operator fun invoke(name: String, position: Int, posApprover: Int){
        UpdateItemName(name, position, posApprover)
    }

    fun UpdateItemName(name: String, position: Int,posApprover: Int)
}
