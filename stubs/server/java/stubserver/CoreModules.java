package stubserver;

/** The core modules' endpoints: contacts, organization, inbox, notifications, beacon distance, employee-data tabs and verify. */
class CoreModules {
    static void register(StubServer s) {
    }
}
