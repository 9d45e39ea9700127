/*
 * register makes one instance and binds each endpoint path to a handler method or lambda. Each
 * handler resolves the caller through user(), which turns an unknown "userid" into a 404 Fail, and
 * builds its reply with ok or err. deleteNotification removes entries from the seeded notification
 * list itself, and the two verified sets are fields of this one instance. verifyRecord sets
 * "verify" on the map SelfService.record returns, and deleteRecord removes that map from the list
 * SelfService.records returns, so both act on the records SelfService keeps.
 */
package stubserver;

import static stubserver.Ezprompt.H;
import static stubserver.StubServer.err;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The core modules' endpoints: contacts, organization, inbox, notifications, beacon distance, employee-data tabs and
 * verify. Notifications come from seed.json "coreModules"; the education records and family members are those of
 * SelfService, which edits and adds them.
 */
class CoreModules {
    static class Seed {
        List<Notification> notifications;
    }

    static class Notification {
        String id, userid, type, description, date, status;
    }

    private final StubServer server;
    private final State st;
    private final Seed seed;
    /** The users who verified their personal info, and their contact info. */
    final Set<String> verifiedInfo = new HashSet<>(), verifiedContact = new HashSet<>();

    private CoreModules(StubServer server) {
        this.server = server;
        this.st = server.state();
        this.seed = st.part("coreModules", Seed.class);
    }

    static void register(StubServer s) {
        CoreModules c = new CoreModules(s);
        s.on(H + "ez002/getcontactlist", c::contacts);
        s.on(H + "ez003/getorganization", c::organization);
        s.on(H + "ez024/getinboxlist", c::inbox);
        s.on(H + "ez025/getnotificationlist", c::notifications);
        s.on(H + "ez025/deletenotification", c::deleteNotification);
        s.on(H + "ez003/submitbeacon", c::submitBeacon);
        s.on(H + "ez002/getempinfo", c::empinfo);
        s.on(H + "ez002/verifyempinfo", r -> c.verify(r, c.verifiedInfo));
        s.on(H + "ez002/verifycontactinfo", r -> c.verify(r, c.verifiedContact));
        s.on(H + "ez002/geteducationlist", c::educations);
        s.on(H + "ez002/geteducation", c::education);
        s.on(H + "ez002/verifyeducation", r -> c.verifyRecord(r, "EDU"));
        s.on(H + "ez002/deleteeducation", r -> c.deleteRecord(r, "EDU"));
        s.on(H + "ez002/getfamilylist", c::families);
        s.on(H + "ez002/getfamily", c::family);
        s.on(H + "ez002/verifyfamily", r -> c.verifyRecord(r, "FAM"));
        s.on(H + "ez002/deletefamily", r -> c.deleteRecord(r, "FAM"));
    }

    private State.Employee user(Req r) {
        State.Employee e = st.byUserid(r.p("userid"));
        if (e == null) throw new StubServer.Fail(404, "User not found.");
        return e;
    }

    /** A person as the contact list, org chart and its sections show them. */
    private Map<String, Object> person(State.Employee e, String lang) {
        return map("userid", e.userid, "empname", e.fullName(lang), "username", e.fullName(lang),
                "image", server.img(e.photo), "position", e.position, "department", e.department, "division", e.department,
                "email", e.email, "tel", e.tel, "telephone", e.tel, "mobile", e.mobile);
    }

    /** Everyone of the user's company. */
    Object contacts(Req r) {
        State.Employee me = user(r);
        List<Object> list = new ArrayList<>();
        for (State.Employee e : st.employees) if (e.compid.equals(me.compid)) list.add(person(e, r.p("language")));
        return ok(map("userid", me.userid, "contactlists", list));
    }

    /** The user with their manager and direct reports, from the reporting lines. */
    Object organization(Req r) {
        State.Employee me = user(r);
        String lang = r.p("language");
        State.Employee boss = st.byUserid(me.manager);
        List<Object> reports = new ArrayList<>();
        for (State.Employee e : st.subordinates(me.userid)) reports.add(person(e, lang));
        Map<String, Object> body = person(me, lang);
        body.put("listmanager", boss == null ? List.of() : List.of(person(boss, lang)));
        body.put("listdirectreport", reports);
        return ok(body);
    }

    Object inbox(Req r) {
        State.Employee me = user(r);
        return ok(map("userid", me.userid, "listinbox", st.inboxOf(me.userid)));
    }

    Object notifications(Req r) {
        State.Employee me = user(r);
        List<Notification> list = new ArrayList<>();
        for (Notification n : seed.notifications) if (n.userid.equals(me.userid)) list.add(n);
        return ok(map("listnotification", list));
    }

    Object deleteNotification(Req r) {
        State.Employee me = user(r);
        boolean gone = seed.notifications.removeIf(n -> n.userid.equals(me.userid) && n.id.equals(r.p("id")));
        return gone ? ok(null) : err("4000", "Notification not found.");
    }

    /** The user's own beacon check-in distance, one of the choices of the profile. */
    Object submitBeacon(Req r) {
        State.Employee me = user(r);
        String d = r.p("beacondistance");
        if (!me.beacon.beacondistancelist.contains(d)) return err("4000", "Distance " + d + " m is not available.");
        me.beacon.userbeacon = d;
        return ok(map("userid", me.userid, "site", me.compid, "rescode", "0",
                "resdescription", "Check-in distance set to " + d + " m."));
    }

    /** The personal and contact data, with the self-service changes submitted so far. */
    Object empinfo(Req r) {
        State.Employee e = user(r);
        Map<String, Object> general = SelfService.general(e, r.p("language"));
        general.put("cardid", SelfService.info(e.userid).get("cardid"));
        general.put("verifyinfo", verifiedInfo.contains(e.userid) ? "1" : "0");
        general.put("verifycontact", verifiedContact.contains(e.userid) ? "1" : "0");
        return ok(map("userid", e.userid, "generalinfo", general));
    }

    Object verify(Req r, Set<String> verified) {
        verified.add(user(r).userid);
        return ok(null);
    }

    /** An education record with the names of its codes. */
    private Map<String, Object> education(Map<String, String> m) {
        Map<String, String> school = SelfService.school(m.get("schoolid"));
        return map("keyid", m.get("keyid"), "level", SelfService.name("level", m.get("level")),
                "degree", SelfService.degree(m.get("level"), m.get("degree")),
                "major", SelfService.name("major", m.get("major")), "school", school.get("schoolname"),
                "country", school.get("country"), "province", school.get("province"), "grade", m.get("grade"),
                "yearstart", m.get("yearstart"), "yearly", m.get("yearly"), "verify", m.getOrDefault("verify", "0"));
    }

    Object educations(Req r) {
        State.Employee me = user(r);
        List<Object> list = new ArrayList<>();
        for (Map<String, String> m : SelfService.records(me.userid, "EDU")) list.add(education(m));
        return ok(map("userid", me.userid, "educationlist", list));
    }

    Object education(Req r) {
        Map<String, String> m = find(r, "EDU");
        return m == null ? err("4003", "The education record was not found.") : ok(education(m));
    }

    Object families(Req r) {
        State.Employee me = user(r);
        boolean th = "th".equalsIgnoreCase(r.p("language"));
        List<Object> list = new ArrayList<>();
        for (Map<String, String> f : SelfService.records(me.userid, "FAM")) {
            list.add(map("keyid", f.get("keyid"), "relation", SelfService.name("relate", f.get("relateid")),
                    "emergency", f.get("emergency"),
                    "name", th ? f.get("nameth") + " " + f.get("surnameth") : f.get("nameen") + " " + f.get("surnameen")));
        }
        return ok(map("userid", me.userid, "familylist", list));
    }

    Object family(Req r) {
        Map<String, String> m = find(r, "FAM");
        if (m == null) return err("4003", "The family member was not found.");
        Map<String, Object> body = new LinkedHashMap<>(m);
        body.put("userid", r.p("userid"));
        body.put("relation", SelfService.name("relate", m.get("relateid")));
        body.putIfAbsent("verify", "0");
        return ok(body);
    }

    /** The user's education ("EDU") or family ("FAM") record of the keyid. */
    private Map<String, String> find(Req r, String type) {
        return SelfService.record(user(r).userid, type, r.p("keyid"));
    }

    Object verifyRecord(Req r, String type) {
        Map<String, String> m = find(r, type);
        if (m == null) return err("4003", "The record was not found.");
        m.put("verify", "1");
        return ok(map("userid", r.p("userid"), "keyid", r.p("keyid")));
    }

    Object deleteRecord(Req r, String type) {
        Map<String, String> m = find(r, type);
        if (m == null) return err("4003", "The record was not found.");
        SelfService.records(r.p("userid"), type).remove(m);
        return ok(map("userid", r.p("userid"), "keyid", r.p("keyid")));
    }
}
