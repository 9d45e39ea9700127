/*
 * Declares an empty singleton object that holds no properties or functions.
 */
package fwg.mdc.btc.ezprompt.connection

object MsgProperties
