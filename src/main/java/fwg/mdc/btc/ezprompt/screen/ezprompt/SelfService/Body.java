/*
 * Body of the response, holding a province string and the Amphurs list set by the deserializer.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService;

class Body {
    public String province;
    public Amphurs amphurs;

    @Override
    public String toString() {
        return super.toString() +
                "{" +
                "province=" + province +
                ",amphurs=" + amphurs +
                "}";
    }
}
