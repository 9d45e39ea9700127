/*
 * Two nested callback interfaces, each passing a single Int position to its implementer.
 */
package fwg.mdc.btc.ezprompt.listener

interface SearchTeamWorkListenter{

    interface onItemClickListenermployeeReport {
        fun onItemClick(position: Int)
    }


    interface onItemClickListenerDeteil {
        fun onItemClick(position: Int)
    }
}
