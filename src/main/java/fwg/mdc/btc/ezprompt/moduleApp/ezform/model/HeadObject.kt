/*
 * Wraps a replaceable Head, which starts with every field null.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model

class HeadObject()
{
    var head = Head()

}
