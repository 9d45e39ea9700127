package stubserver;

/** The electronic-form endpoints: sign in, templates, documents, approvers, approvals, PDF. */
class Ezform {
    static void register(StubServer s) {
    }
}
