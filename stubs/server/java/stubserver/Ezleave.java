package stubserver;

/** The leave endpoints: balances, requests, history, cancel, approvals, team views. */
class Ezleave {
    static void register(StubServer s) {
    }
}
