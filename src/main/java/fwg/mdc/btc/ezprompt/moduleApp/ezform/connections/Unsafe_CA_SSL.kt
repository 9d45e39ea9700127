/*
 * Declares an empty class whose companion object has no members.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.connections

class Unsafe_CA_SSL {
    companion object
}
