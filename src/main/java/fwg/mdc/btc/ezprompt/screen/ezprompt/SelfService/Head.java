/*
 * Head of the response, holding string fields for method, model, and an error flag, code and
 * description. Gson fills them by field name, and toString appends all five.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService;

class Head {
    public String errordesc;
    public String method;
    public String errorflag;
    public String model;
    public String errorcode;

    @Override
    public String toString() {
        return super.toString() +
                "{" +
                "errordesc=" + errordesc +
                ",method=" + method +
                ",errorflag=" + errorflag +
                ",model=" + model +
                ",errorcode=" + errorcode +
                "}";
    }
}
