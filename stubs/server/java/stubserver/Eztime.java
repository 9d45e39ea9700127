package stubserver;

import static stubserver.Ezprompt.H;
import static stubserver.StubServer.err;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The time-attendance endpoints: clock times, beacon stamps, attendance log, team. Seed.json "eztime" holds the
 * clock times and absences (days before today) and the device each account stamps from; a GPS clock-in or a
 * beacon stamp adds a clock time, and the attendance log is built from the clock times and absences of each day.
 */
class Eztime {
    static final DateTimeFormatter DATE = Ezprompt.DATE;
    static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

    static class Seed {
        List<Clock> clocks;
        List<Absence> absences;
        /** userid -> the device the account stamps from; the first stamp of an account sets it. */
        Map<String, String> devices;
    }

    static class Clock {
        String userid, time;
        int daysAgo;
        transient LocalDateTime at;
    }

    static class Absence {
        String userid, absence;
        int daysAgo;
    }

    private final State st;
    private final Seed seed;

    private Eztime(State st) {
        this.st = st;
        this.seed = st.part("eztime", Seed.class);
        for (Clock c : seed.clocks) c.at = LocalDate.now().minusDays(c.daysAgo).atTime(LocalTime.parse(c.time));
    }

    static void register(StubServer s) {
        Eztime t = new Eztime(s.state());
        s.on(H + "ez013/submitclocktime", t::submitclocktime);
        s.on("ezmobile/api/worktime/stamp", t::stamp);
        s.on(H + "ez012/viewtimeinout", t::viewtimeinout);
        s.on(H + "ez010/viewteamabsence", t::viewteamabsence);
    }

    private void clock(String userid, LocalDateTime at) {
        Clock c = new Clock();
        c.userid = userid;
        c.at = at;
        seed.clocks.add(c);
    }

    /** A clock-in with the phone's location; it needs the user's GPS recording on and a location. */
    Object submitclocktime(Req r) {
        State.Employee e = st.byUserid(r.p("userid"));
        if (e == null || !e.compid.equals(r.p("site"))) return err("4000", "User not found.");
        if (!"1".equals(e.gps)) return err("4001", "GPS time recording is not enabled for this user.");
        if (r.p("latitude").isEmpty() || r.p("longitude").isEmpty()) {
            return err("4002", "Your location is not known yet. Please turn on location and try again.");
        }
        LocalDateTime at = LocalDateTime.parse(r.p("clockdatetime"), CLOCK);
        clock(e.userid, at);
        return ok(map("rescode", "0", "resdescription", "Clock " + r.p("clocktype") + " recorded at " + at.format(CLOCK)));
    }

    /** A beacon stamp at a terminal of the site; an account that stamps from another device is refused (500). */
    Object stamp(Req r) {
        State.Employee e = st.byUserid(r.p("userId"));
        if (e == null || !e.compid.equals(r.p("site"))) throw new StubServer.Fail(404, "User not found.");
        State.Terminal term = null;
        for (State.Terminal t : st.terminals) {
            if (t.compid.equals(e.compid) && t.deviceid.equalsIgnoreCase(r.p("terminalId"))
                    && String.valueOf(t.major).equals(r.p("major")) && String.valueOf(t.minor).equals(r.p("minor"))) term = t;
        }
        if (term == null) throw new StubServer.Fail(404, "Unknown terminal.");
        String device = seed.devices.putIfAbsent(e.userid, r.p("deviceId"));
        if (device != null && !device.equals(r.p("deviceId"))) throw new StubServer.Fail(500, "duplicate device");
        LocalDateTime now = LocalDateTime.now();
        clock(e.userid, now);
        return map("site", e.compid, "userId", e.userid, "logStatus", r.p("logStatus"), "terminalId", term.deviceid,
                "stampTime", now.format(CLOCK));
    }

    /** One row a day that has clock times or an absence: the first clock time is the time in, the last the time out. */
    Object viewtimeinout(Req r) {
        State.Employee e = st.byUserid(r.p("userid"));
        if (e == null) return err("4000", "User not found.");
        LocalDate start = LocalDate.parse(r.p("startdate"), DATE), end = LocalDate.parse(r.p("enddate"), DATE);
        List<Object> rows = new ArrayList<>();
        for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
            List<String> times = new ArrayList<>();
            for (Clock c : seed.clocks) {
                if (c.userid.equals(e.userid) && c.at.toLocalDate().equals(d)) times.add(c.at.toLocalTime().toString());
            }
            String absence = null;
            for (Absence a : seed.absences) {
                if (a.userid.equals(e.userid) && LocalDate.now().minusDays(a.daysAgo).equals(d)) absence = a.absence;
            }
            if (times.isEmpty() && absence == null) continue;
            times.sort(null);
            Map<String, Object> row = map("clockdate", d.format(DATE) + " 00:00", "absence", absence);
            if (!times.isEmpty()) {
                row.put("datein", d.format(DATE));
                row.put("timein", times.get(0).substring(0, 5));
            }
            if (times.size() > 1) {
                row.put("dateout", d.format(DATE));
                row.put("timeout", times.get(times.size() - 1).substring(0, 5));
            }
            rows.add(row);
        }
        return ok(map("userid", e.userid, "start", r.p("startdate"), "end", r.p("enddate"), "listclocktime", rows));
    }

    /** The user's subordinates. */
    Object viewteamabsence(Req r) {
        State.Employee e = st.byUserid(r.p("userid"));
        if (e == null) return err("4000", "User not found.");
        String lang = r.p("language");
        List<Object> team = new ArrayList<>();
        for (State.Employee m : st.subordinates(e.userid)) {
            team.add(map("userid", m.userid, "empname", m.fullName(lang), "underlines", String.valueOf(st.subordinates(m.userid).size())));
        }
        return ok(map("userid", e.userid, "empname", e.fullName(lang), "listteam", team));
    }
}
