package stubserver;

/** The time-attendance endpoints: clock times, beacon stamps, attendance log, team. */
class Eztime {
    static void register(StubServer s) {
    }
}
