package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService;

/**
 * One entry of the body's provincemap: its key (the id) and its value (the name).
 */
class Amphur {
    public String id;
    public String name;

    Amphur(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return super.toString() +
                "{" +
                "id=" + id +
                ",name=" + name +
                "}";
    }
}
