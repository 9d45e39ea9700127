/*
 * Holds one app-wide Context: init stores the first Context it receives and ignores later calls,
 * leaving instance null until then.
 */
package fwg.mdc.btc.ezprompt.application

import android.content.Context

class ContextSingleton private constructor(val context: Context) {
    companion object{
        var instance:ContextSingleton? = null
            private set
            fun init(context:Context){
               if (instance == null){
                   instance = ContextSingleton(context)
               }
            }
        }
}
