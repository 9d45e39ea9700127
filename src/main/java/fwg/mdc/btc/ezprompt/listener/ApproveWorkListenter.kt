/*
 * Two nested callback interfaces, each handing the implementer a list of Boolean selection flags.
 */
package fwg.mdc.btc.ezprompt.listener

import java.util.ArrayList

interface ApproveWorkListenter{
    interface onItemClickListener {
        fun checkAdapterSelect(dataCheck: ArrayList<Boolean>)
    }

    interface onItemClickListenerAll {
        fun checkSelectApp(dataCheck: ArrayList<Boolean>)
    }
}
