/*
 * Holder for the Amphur list that the deserializer builds from provincemap.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService;

import java.util.List;

class Amphurs {
    public List<Amphur> amphurs;

    @Override
    public String toString() {
        return super.toString() +
                "" +  amphurs ;
    }
}
