package stubserver;

/** The self-service endpoints: edit and submit personal info, contact info, education and family, with photos. */
class SelfService {
    static void register(StubServer s) {
    }
}
