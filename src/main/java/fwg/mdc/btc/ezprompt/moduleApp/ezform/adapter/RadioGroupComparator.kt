/*
 * Compares option children by fieldTemplate.order in ascending order, so sorting puts lower order
 * values first.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.adapter

import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.GennerateFormTemplateInfoModel.Child

import java.util.Comparator

class RadioGroupComparator : Comparator<Child> {
    override fun compare(obj1: Child, obj2: Child): Int {
        return obj1.fieldTemplate.order.compareTo(obj2.fieldTemplate.order)
    }
}
