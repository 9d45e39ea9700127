package stubserver;

import static stubserver.Ezprompt.H;
import static stubserver.StubServer.err;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The leave endpoints: balances, requests, history, cancel, approvals, team views. The leave types with their
 * yearly entitlement, the words shown and the requests with their approval trails come from seed.json "leave";
 * balances are computed from the requests. A leave day is 8 hours; amounts are kept in minutes.
 */
class Ezleave {
    static final DateTimeFormatter DATE = Ezprompt.DATE;
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    static final int DAY = 480;
    /** Statuses whose days are taken from the balance (WA is shown apart as pending). */
    static final Set<String> USED = Set.of("AP", "WC", "DC");

    static class Seed {
        /** The first year leave is kept for. */
        int since;
        List<Type> types;
        Map<String, List<Map<String, String>>> reasons;
        /** key -> [English, Thai]: paid types P/U, info labels, status names. */
        Map<String, List<String>> words;
        List<Request> requests;
    }

    static class Type {
        String id, paid, mintype, mintake, icon;
        List<String> name;
        int days;
    }

    /** One leave request; half is "Y" for a half day (period B first, A second half), else times or all day. */
    static class Request {
        int id;
        String userid, type, start, end, allday = "N", half = "N", period = "", starttime = "N", endtime = "N";
        String reasonid = "", remarks = "", status, attach = "";
        List<Step> trail = new ArrayList<>();
    }

    /** A step of the approval trail: the status it set, who, when. */
    static class Step {
        String code, by, date;
    }

    private final StubServer server;
    private final State st;
    private final Seed seed;

    private Ezleave(StubServer server) {
        this.server = server;
        this.st = server.state();
        this.seed = st.part("leave", Seed.class);
    }

    static void register(StubServer s) {
        Ezleave e = new Ezleave(s);
        s.on(H + "ez004/newviewabsencebalance", e::balance);
        s.on(H + "ez005/requestabsence", e::reasons);
        s.on("ezmobile/rest/upload/ez006/submitabsence", e::submit);
        s.on(H + "ez006/newcancelabsence", e::cancel);
        s.on(H + "ez007/newgetapprovallist", e::approvalList);
        s.on(H + "ez008/newsubmitapproveall", e::approve);
        s.on(H + "ez009/newgetabsencetype", e::types);
        s.on(H + "ez009/newviewabsencehistory", e::history);
        s.on(H + "ez009/newviewteamabsencehistory", e::teamHistory);
        s.on(H + "ez009/newgetabsencehistory", e::detail);
        s.on(H + "ez010/newviewteamabsence", e::team);
        s.state().inboxHooks.add(e::inbox);
    }

    String w(String key, String lang) {
        return seed.words.get(key).get("th".equalsIgnoreCase(lang) ? 1 : 0);
    }

    Type type(String id) {
        for (Type t : seed.types) if (t.id.equals(id)) return t;
        return null;
    }

    static LocalDate day(String date) {
        return LocalDate.parse(date, DATE);
    }

    static int minutes(Request q) {
        if (q.allday.equals("Y")) return (int) (ChronoUnit.DAYS.between(day(q.start), day(q.end)) + 1) * DAY;
        if (q.half.equals("Y")) return DAY / 2;
        return (int) ChronoUnit.MINUTES.between(LocalTime.parse(q.starttime), LocalTime.parse(q.endtime));
    }

    String amount(int minutes, String lang) {
        return new BigDecimal(minutes).divide(new BigDecimal(DAY)).stripTrailingZeros().toPlainString() + " " + w("day", lang);
    }

    /** The user's requests of the type (null: any) that start in the year. */
    List<Request> requests(String userid, String type, int year) {
        List<Request> list = new ArrayList<>();
        for (Request q : seed.requests) {
            if (q.userid.equals(userid) && (type == null || q.type.equals(type)) && day(q.start).getYear() == year) list.add(q);
        }
        return list;
    }

    /** Minutes of the type left in the year: the entitlement less what is taken and pending. */
    int balance(String userid, Type t, int year) {
        int left = t.days * DAY;
        for (Request q : requests(userid, t.id, year)) {
            if (USED.contains(q.status) || q.status.equals("WA")) left -= minutes(q);
        }
        return left;
    }

    /** Years before "since" or before the user was hired have no leave data. */
    boolean kept(State.Employee e, int year) {
        return year >= seed.since && year >= day(e.hiredate).getYear() && year <= LocalDate.now().getYear() + 1;
    }

    List<String> years(State.Employee e) {
        List<String> list = new ArrayList<>();
        for (int y = day(e.hiredate).getYear(); y <= LocalDate.now().getYear(); y++) list.add(String.valueOf(y));
        return list;
    }

    /** The summary line (isdetail "0", shown while the row is collapsed) comes first. */
    Object balance(Req r) {
        State.Employee e = st.byUserid(r.p("userid"));
        if (e == null) return err("4000", "User not found.");
        String lang = r.p("language");
        int year = Integer.parseInt(r.p("yearly"));
        List<Object> paid = new ArrayList<>();
        if (kept(e, year)) {
            for (String p : List.of("P", "U")) {
                List<Object> types = new ArrayList<>();
                for (Type t : seed.types) {
                    if (!t.paid.equals(p)) continue;
                    int used = 0, pending = 0;
                    for (Request q : requests(e.userid, t.id, year)) {
                        if (USED.contains(q.status)) used += minutes(q);
                        if (q.status.equals("WA")) pending += minutes(q);
                    }
                    types.add(map("absencetype", t.name.get(lang.equalsIgnoreCase("th") ? 1 : 0), "absencetypeid", t.id,
                            "iconurl", server.img(t.icon), "mintake", t.mintake, "mintype", t.mintype,
                            "cancreateleave", String.valueOf(year == LocalDate.now().getYear()), "listinfo", List.of(
                                    info("balance", "0", amount(balance(e.userid, t, year), lang), lang),
                                    info("entitlement", "1", amount(t.days * DAY, lang), lang),
                                    info("used", "1", amount(used, lang), lang),
                                    info("pending", "1", amount(pending, lang), lang))));
                }
                paid.add(map("paidtype", p, "description", w(p, lang), "listtype", types));
            }
        }
        return ok(map("userid", e.userid, "empname", e.fullName(lang), "perioddate", "01/01/" + year + " - 31/12/" + year,
                "paidtype", paid, "yearlist", years(e)));
    }

    Map<String, Object> info(String key, String isdetail, String value, String lang) {
        return map("name", w(key, lang), "isdetail", isdetail, "value", value);
    }

    Object reasons(Req r) {
        Type t = type(r.p("absenceid"));
        if (t == null) return err("4000", "Unknown leave type.");
        return ok(map("userid", r.p("userid"), "absenceid", t.id, "listabsencereason", seed.reasons.getOrDefault(t.id, List.of())));
    }

    /**
     * A new request waits for the manager (WA); one of an employee with no manager has nobody to wait for and is
     * approved at once (AP). It is refused when it overlaps another or exceeds the balance.
     */
    Object submit(Req r) {
        State.Employee e = st.byUserid(r.p("userid"));
        Type t = type(r.p("absenceid"));
        if (e == null || t == null) return refuse("Unknown user or leave type.");
        Request q = new Request();
        q.userid = e.userid;
        q.type = t.id;
        q.start = r.p("startdate");
        q.end = r.p("halfdayflag").equals("Y") ? q.start : r.p("enddate");
        q.allday = r.p("alldayflag");
        q.half = r.p("halfdayflag");
        q.period = q.half.equals("Y") ? r.p("halfperiod") : "";
        q.starttime = r.p("starttime");
        q.endtime = r.p("endtime");
        q.reasonid = r.p("reasonid");
        q.remarks = r.p("remarks");
        if (day(q.end).isBefore(day(q.start))) return refuse("The end date is before the start date.");
        int year = day(q.start).getYear(), wanted = minutes(q);
        if (!kept(e, year)) return refuse("Leave of " + year + " cannot be requested.");
        if (wanted <= 0) return refuse("The end time must be after the start time.");
        for (Request o : seed.requests) {
            if (o.userid.equals(e.userid) && (USED.contains(o.status) || o.status.equals("WA"))
                    && !day(o.start).isAfter(day(q.end)) && !day(q.start).isAfter(day(o.end))) {
                return refuse("You already have a leave request on " + o.start + ".");
            }
        }
        int left = balance(e.userid, t, year);
        if (wanted > left) return refuse("Not enough balance: " + amount(left, "en") + " left.");
        q.id = seed.requests.stream().mapToInt(o -> o.id).max().orElse(0) + 1;
        byte[] file = r.parts.get("attachfile");
        if (file != null) {
            q.attach = "ezleave/files/" + q.id;
            server.on(q.attach, upload -> file);
        }
        boolean waits = !e.manager.isEmpty();
        q.status = waits ? "WA" : "AP";
        step(q, "RQ", e.userid);
        step(q, q.status, waits ? e.manager : e.userid);
        seed.requests.add(q);
        return ok(map("rescode", "200", "resdescription",
                waits ? "Your leave request has been sent for approval." : "Your leave request has been approved."));
    }

    static Map<String, Object> refuse(String why) {
        Map<String, Object> m = err("5000", why);
        m.put("body", map("rescode", "500", "resdescription", why));
        return m;
    }

    static void step(Request q, String code, String by) {
        Step s = new Step();
        s.code = code;
        s.by = by;
        s.date = LocalDateTime.now().format(STAMP);
        q.trail.add(s);
    }

    Request find(String userid, String type, String start) {
        for (Request q : seed.requests) {
            if (q.userid.equals(userid) && q.type.equals(type) && q.start.equals(start)) return q;
        }
        return null;
    }

    /**
     * A waiting request, or an approved one of an employee with no manager, is cancelled at once; another approved one
     * needs the manager to approve the cancel (WC).
     */
    Object cancel(Req r) {
        Request q = find(r.p("userid"), r.p("absenceid"), r.p("absencedate"));
        if (q == null) return err("4000", "Leave request not found.");
        if (q.status.equals("WA") || q.status.equals("AP") && st.byUserid(q.userid).manager.isEmpty()) {
            q.status = "CN";
            step(q, "CN", q.userid);
            return ok(map("rescode", "200", "resdescription", "Your leave request has been cancelled."));
        }
        if (!q.status.equals("AP")) return err("5000", "This leave request can no longer be cancelled.");
        q.status = "WC";
        step(q, "WC", st.byUserid(q.userid).manager);
        return ok(map("rescode", "200", "resdescription", "Your cancel request has been sent for approval."));
    }

    Map<String, Object> item(Request q, String lang) {
        Type t = type(q.type);
        String date = q.start.equals(q.end) ? q.start : q.start + " - " + q.end;
        if (q.half.equals("Y")) date += " (" + w(q.period.equals("A") ? "secondhalf" : "firsthalf", lang) + ")";
        else if (!q.allday.equals("Y")) date += " " + q.starttime.substring(0, 5) + " - " + q.endtime.substring(0, 5);
        List<Object> info = new ArrayList<>(List.of(map("name", w("date", lang), "value", date),
                map("name", w("amount", lang), "value", amount(minutes(q), lang))));
        for (Map<String, String> reason : seed.reasons.getOrDefault(q.type, List.of())) {
            if (reason.get("reasonid").equals(q.reasonid)) info.add(map("name", w("reason", lang), "value", reason.get("reasonnm")));
        }
        if (!q.remarks.isEmpty()) info.add(map("name", w("remarks", lang), "value", q.remarks));
        String attach = q.attach.isEmpty() ? "" : q.attach.startsWith("ezleave/files/")
                ? server.baseUrl() + q.attach : server.img(q.attach);
        return map("id", String.valueOf(q.id), "cancel", String.valueOf(q.status.equals("WA") || q.status.equals("AP")),
                "statuscode", q.status, "status", w(q.status, lang), "absencenm", t.name.get("th".equalsIgnoreCase(lang) ? 1 : 0),
                "iconurl", server.img(t.icon), "attachfile", attach, "absenceid", q.type, "absencedate", q.start, "listinfo", info);
    }

    /** The user's requests of the type ("ALL": any) in the year, or when the year is blank, in the date range. */
    List<Object> matching(String userid, Req r) {
        List<Request> found = new ArrayList<>();
        for (Request q : seed.requests) {
            boolean in = r.p("yearly").isEmpty()
                    ? !day(q.end).isBefore(day(r.p("startdate"))) && !day(q.start).isAfter(day(r.p("enddate")))
                    : day(q.start).getYear() == Integer.parseInt(r.p("yearly"));
            if (q.userid.equals(userid) && in && (r.p("absenceid").equals("ALL") || q.type.equals(r.p("absenceid")))) found.add(q);
        }
        found.sort(Comparator.comparing((Request q) -> day(q.start)).reversed());
        List<Object> list = new ArrayList<>();
        for (Request q : found) list.add(item(q, r.p("language")));
        return list;
    }

    String period(Req r) {
        return r.p("yearly").isEmpty() ? r.p("startdate") + " - " + r.p("enddate") : "01/01/" + r.p("yearly") + " - 31/12/" + r.p("yearly");
    }

    Object history(Req r) {
        State.Employee e = st.byUserid(r.p("userid"));
        if (e == null) return err("4000", "User not found.");
        return ok(map("userid", e.userid, "empname", e.fullName(r.p("language")), "perioddate", period(r),
                "startdate", r.p("startdate"), "enddate", r.p("enddate"), "yearlist", years(e),
                "listabsencehistory", matching(e.userid, r)));
    }

    /** The subordinates with requests matching the filters, each with those requests. */
    Object teamHistory(Req r) {
        State.Employee head = st.byUserid(r.p("userid"));
        if (head == null) return err("4000", "User not found.");
        List<Object> team = new ArrayList<>();
        for (State.Employee e : st.subordinates(head.userid)) {
            List<Object> list = matching(e.userid, r);
            if (!list.isEmpty()) {
                team.add(map("userid", e.userid, "empname", e.fullName(r.p("language")), "image", server.img(e.photo), "listabsencehistory", list));
            }
        }
        return ok(map("userid", head.userid, "empname", head.fullName(r.p("language")), "perioddate", period(r),
                "startdate", r.p("startdate"), "enddate", r.p("enddate"), "yearlist", years(head), "listteamabsencehistory", team));
    }

    Object types(Req r) {
        State.Employee e = st.byUserid(r.p("userid"));
        if (e == null) return err("4000", "User not found.");
        String lang = r.p("language");
        List<Object> paid = new ArrayList<>();
        for (String p : List.of("P", "U")) {
            List<Object> types = new ArrayList<>();
            for (Type t : seed.types) {
                if (t.paid.equals(p)) types.add(map("absencetype", t.name.get("th".equalsIgnoreCase(lang) ? 1 : 0), "absencetypeid", t.id));
            }
            paid.add(map("paidtype", p, "description", w(p, lang), "listtype", types));
        }
        return ok(map("empname", e.fullName(lang), "paidtype", paid, "years", map("yeardesc", "", "listyear", years(e))));
    }

    /** A request's approval trail; the year must be the request's own. */
    Object detail(Req r) {
        Request q = find(r.p("userid"), r.p("absenceid"), r.p("absdate"));
        if (q == null || !r.p("yearly").equals(String.valueOf(day(q.start).getYear()))) {
            return err("4000", "No leave request of " + r.p("absdate") + " in " + r.p("yearly") + ".");
        }
        String lang = r.p("language");
        State.Employee owner = st.byUserid(q.userid);
        List<Object> steps = new ArrayList<>();
        for (Step s : q.trail) {
            State.Employee by = st.byUserid(s.by);
            steps.add(map("statuscode", s.code, "statusname", w(s.code, lang), "photourl", server.img(by.photo),
                    "actionby", by.fullName(lang), "ownername", owner.fullName(lang), "actiondate", s.date,
                    "listinfo", List.of(map("name", by.fullName(lang), "value", s.date))));
        }
        return ok(map("site", owner.compid, "userid", q.userid, "absenceid", q.type, "yearly", r.p("yearly"),
                "absencedate", q.start, "listdetail", steps));
    }

    /** The subordinates' waiting requests (WA, WC), grouped by employee; none is answered as an error. */
    Object approvalList(Req r) {
        State.Employee head = st.byUserid(r.p("userid"));
        if (head == null) return err("4000", "User not found.");
        List<Object> groups = new ArrayList<>();
        int total = 0;
        for (State.Employee e : st.subordinates(head.userid)) {
            List<Object> list = new ArrayList<>();
            for (Request q : seed.requests) {
                if (q.userid.equals(e.userid) && (q.status.equals("WA") || q.status.equals("WC"))) list.add(item(q, r.p("language")));
            }
            if (!list.isEmpty()) {
                groups.add(map("userid", e.userid, "empname", e.fullName(r.p("language")), "iconurl", server.img(e.photo), "listabsencerequest", list));
                total += list.size();
            }
        }
        if (groups.isEmpty()) return err("4001", "No leave requests are waiting for your approval.");
        return ok(map("userid", head.userid, "empname", head.fullName(r.p("language")), "totalapproval", total, "listapproval", groups));
    }

    /** AP approves a request (or its cancel: CN), DN rejects it (or its cancel: DC); only the requester's manager may. */
    Object approve(Req r) {
        List<Map<String, String>> items = StubServer.GSON.fromJson(r.p("approvelist"), new TypeToken<List<Map<String, String>>>() {}.getType());
        if (items == null || items.isEmpty()) return err("4000", "Please select a leave request.");
        List<Object> results = new ArrayList<>();
        for (Map<String, String> i : items) {
            Request q = null;
            for (Request o : seed.requests) if (String.valueOf(o.id).equals(i.get("approveid"))) q = o;
            if (q == null || !q.userid.equals(i.get("userid")) || !st.byUserid(q.userid).manager.equals(r.p("approver"))
                    || !(q.status.equals("WA") || q.status.equals("WC"))) {
                return err("5000", "Leave request " + i.get("approveid") + " cannot be approved by you.");
            }
            boolean yes = "AP".equals(i.get("approvalflag"));
            q.status = q.status.equals("WA") ? (yes ? "AP" : "DN") : (yes ? "CN" : "DC");
            step(q, q.status, r.p("approver"));
            results.add(map("userid", q.userid, "absenceid", q.type, "approveid", String.valueOf(q.id),
                    "approvalflag", i.get("approvalflag"), "rescode", "200", "resdescription", w(q.status, r.p("language"))));
        }
        return ok(results);
    }

    /** The team under headuserid; underlines is each member's own number of subordinates. */
    Object team(Req r) {
        State.Employee head = st.byUserid(r.p("headuserid"));
        if (head == null) return err("4000", "User not found.");
        List<Object> team = new ArrayList<>();
        for (State.Employee e : st.subordinates(head.userid)) {
            team.add(map("userid", e.userid, "empnameen", e.fullName("en"), "empnameth", e.fullName("th"), "image", server.img(e.photo),
                    "underlines", String.valueOf(st.subordinates(e.userid).size())));
        }
        return ok(map("userid", head.userid, "empname", head.fullName(r.p("language")), "listteam", team, "underlines", team));
    }

    /** An ABSENCE inbox item for each waiting request of the user's subordinates. */
    List<State.InboxItem> inbox(String userid) {
        List<State.InboxItem> list = new ArrayList<>();
        for (State.Employee e : st.subordinates(userid)) {
            for (Request q : seed.requests) {
                if (q.userid.equals(e.userid) && (q.status.equals("WA") || q.status.equals("WC"))) {
                    State.InboxItem i = new State.InboxItem();
                    i.userid = userid;
                    i.type = "ABSENCE";
                    i.description = type(q.type).name.get(0) + " " + (q.start.equals(q.end) ? q.start : q.start + " - " + q.end);
                    i.usernm = e.fullName("en");
                    i.date = q.trail.get(0).date.substring(0, 10);
                    list.add(i);
                }
            }
        }
        return list;
    }
}
