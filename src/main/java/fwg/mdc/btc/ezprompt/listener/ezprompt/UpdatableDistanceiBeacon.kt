/*
 * Declares one callback carrying a nullable Double distance, so implementers must handle null.
 */
package fwg.mdc.btc.ezprompt.listener.ezprompt

interface UpdatableDistanceiBeacon {
    fun updatedistance(distance: Double?)
}
