/*
 * Declares one nested callback that hands an Android Location to its implementer.
 */
package fwg.mdc.btc.ezprompt.listenter

import android.location.Location

interface LocationListenter{
    interface onItemLocationListener {
        fun checlLocationListener(location: Location)
    }
}
