package stubserver;

import static stubserver.StubServer.err;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The core endpoints: log in, profile, password, modules, employee data, news feed, push tokens, log out. */
class Ezprompt {
    static final String H = "ezmobile/rest/handler/";
    static final String LOCKED_EN = "Sign in failure are over 3 times. Please contact administrator or wait and retry again after 3 minute.";
    static final String LOCKED_TH = "\u0e40\u0e02\u0e49\u0e32\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14 3 \u0e04\u0e23\u0e31\u0e49\u0e07 \u0e01\u0e23\u0e38\u0e13\u0e32\u0e15\u0e34\u0e14\u0e15\u0e48\u0e2d\u0e1c\u0e39\u0e49\u0e14\u0e39\u0e41\u0e25\u0e23\u0e30\u0e1a\u0e1a\u0e1a\u0e2b\u0e23\u0e37\u0e2d\u0e23\u0e2d\u0e1b\u0e23\u0e30\u0e21\u0e32\u0e13 3 \u0e19\u0e32\u0e17\u0e35\u0e41\u0e25\u0e30\u0e40\u0e02\u0e49\u0e32\u0e2a\u0e39\u0e48\u0e23\u0e30\u0e1a\u0e1a\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07";
    static final String SESSION = "JSESSIONID";
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    private final StubServer server;
    private final State st;

    private Ezprompt(StubServer server) {
        this.server = server;
        this.st = server.state();
    }

    static void register(StubServer s) {
        Ezprompt e = new Ezprompt(s);
        s.on(H + "ez001/login", e::login);
        s.on(H + "ez001/getprofile", e::getprofile);
        s.on(H + "ez001/forgot_password", e::forgotPassword);
        s.on(H + "ez001/change_password", e::changePassword);
        s.on(H + "ez001/getmodulelist", e::getmodulelist);
        s.on(H + "ez001/getuseraccount", e::getuseraccount);
        s.on(H + "ez002/getempdata", e::getempdata);
        s.on(H + "ez013/getterminallist", e::getterminallist);
        s.on(H + "logon/logout", e::logout);
        s.on(H + "notification/register_token", e::registerTokenHandler);
        s.on("ezmobile/api/notification/registerToken", e::registerToken);
        s.on(Ezform.API + "notification/registerToken", e::registerToken);
        s.on("ezmobile/api/feed/syncFeed", e::syncFeed);
    }

    /** Three wrong passwords in a row lock the user for 3 minutes (errorcode 5001); a login opens a session. */
    Object login(Req r) {
        State.Employee e = st.byUsername(r.p("username"));
        if (e == null) return err("5000", "Username or password is incorrect.");
        long now = System.currentTimeMillis();
        String locked = "th".equalsIgnoreCase(r.p("language")) ? LOCKED_TH : LOCKED_EN;
        if (st.lockedUntil.getOrDefault(e.username, 0L) > now) return err("5001", locked);
        if (!e.password.equals(r.p("password"))) {
            int wrong = st.failures.merge(e.username, 1, Integer::sum);
            if (wrong < 3) return err("5000", "Username or password is incorrect.");
            st.failures.remove(e.username);
            st.lockedUntil.put(e.username, now + 3 * 60_000);
            return err("5001", locked);
        }
        st.failures.remove(e.username);
        e.key = UUID.randomUUID().toString();
        String session = UUID.randomUUID().toString();
        st.sessions.put(session, e.userid);
        r.setCookie(SESSION, session);
        return ok(user(e, r.p("language"), false));
    }

    Object getprofile(Req r) {
        State.Employee e = st.byUsername(r.p("username"));
        return e == null ? err("4000", "User not found.") : ok(user(e, r.p("language"), true));
    }

    /** The login body; the profile adds mobile and the beacon settings. */
    private Map<String, Object> user(State.Employee e, String language, boolean profile) {
        State.Company c = st.company(e.compid);
        Map<String, Object> body = map("userid", e.userid, "compid", e.compid, "comname", c.comname,
                "branchname", c.branchname, "usertname", e.name(language), "usertsurname", e.surname(language),
                "email", e.email, "photoimage", server.img(e.photo), "role", e.role, "usertype", e.usertype,
                "underlines", String.valueOf(st.subordinates(e.userid).size()), "gps", e.gps,
                "gpscheckinflag", e.gpscheckinflag, "change", "N", "expire", "", "key", e.key);
        if (profile) {
            body.put("mobile", e.mobile);
            body.put("ibeacon", e.beacon);
        }
        return body;
    }

    /** A known email gets the reset mail (kept in State.resetMails). */
    Object forgotPassword(Req r) {
        for (State.Employee e : st.employees) {
            if (e.email.equalsIgnoreCase(r.p("email"))) {
                st.resetMails.add(e.email);
                return ok(null);
            }
        }
        return err("4000", "This email address is not registered.");
    }

    Object changePassword(Req r) {
        State.Employee e = st.byUserid(r.p("userid"));
        if (e == null) return err("4000", "User not found.");
        if (!e.password.equals(r.p("oldpassword"))) return err("5000", "The old password is incorrect.");
        if (r.p("userpassword").isEmpty()) return err("4000", "Please enter a new password.");
        if (!r.p("userpassword").equals(r.p("confirmpassword"))) {
            return err("4000", "The new password and its confirmation do not match.");
        }
        e.password = r.p("userpassword");
        return ok(null);
    }

    /** The user's modules; ENGAGE carries the number of inbox items waiting for the user. */
    Object getmodulelist(Req r) {
        State.Employee e = st.byUserid(r.p("userid"));
        if (e == null) return err("4000", "User not found.");
        List<Object> modules = new ArrayList<>();
        e.modules.forEach((id, status) -> modules.add(map("moduleid", id, "name", id,
                "moduleimage", server.img(id.toLowerCase() + ".png"), "status", status,
                "totalinbox", id.equals("ENGAGE") ? String.valueOf(st.inboxOf(e.userid).size()) : "0")));
        return ok(map("userid", e.userid, "site", e.compid, "listmodules", modules));
    }

    /** The account the ezform module signs in with. */
    Object getuseraccount(Req r) {
        State.Employee e = st.byUserid(r.p("userid"));
        if (e == null) return err("4000", "User not found.");
        return ok(map("userid", e.userid, "username", e.username, "userpassword", e.password));
    }

    Object getempdata(Req r) {
        State.Employee e = st.byUserid(r.p("userid"));
        if (e == null) return err("4000", "User not found.");
        State.Company c = st.company(e.compid);
        Map<String, String> info = SelfService.info(e.userid);
        Map<String, Object> general = SelfService.general(e, r.p("language"));
        general.put("id", info.get("cardid"));
        general.put("militarystatus", SelfService.name("military", info.get("militarystatus")));
        general.put("bloodtype", SelfService.name("blood", info.get("bloodtype")));
        return ok(map("userid", e.userid, "generalinfo", general,
                "jobdata", map("empid", e.empid, "position", e.position, "department", e.department,
                        "hiredate", e.hiredate, "company", c.comname, "officeaddress", c.officeaddress),
                "providentfunddata", e.fund, "listeducations", List.of(), "listrelationships", List.of()));
    }

    /** The beacon terminals of the user's company. */
    Object getterminallist(Req r) {
        State.Employee e = st.byUserid(r.p("userid"));
        if (e == null) return err("4000", "User not found.");
        List<Object> list = new ArrayList<>();
        for (State.Terminal t : st.terminals) {
            if (t.compid.equals(e.compid)) {
                list.add(map("name", t.name, "serialkey", t.serialkey, "deviceid", t.deviceid, "major", t.major, "minor", t.minor));
            }
        }
        return ok(map("userid", e.userid, "terminallist", list));
    }

    /** The user is the userid sent or else the session's; logging out ends the session and the device's registration. */
    Object logout(Req r) {
        String session = r.cookie(SESSION);
        String userid = r.p("userid").isEmpty() ? st.sessions.get(session) : r.p("userid");
        if (userid == null || st.byUserid(userid) == null) return err("4010", "You are not signed in.");
        if (session != null) st.sessions.remove(session);
        State.Device d = st.devices.get(r.p("deviceid"));
        if (d != null && d.userId.equals(userid)) st.devices.remove(d.deviceId);
        r.setCookie(SESSION, null);
        return ok(null);
    }

    Object registerTokenHandler(Req r) {
        State.Employee e = st.byUserid(r.p("userid"));
        if (e == null) return err("4000", "User not found.");
        State.Device d = device(r.p("deviceid"), r.p("token"), e, r.p("os"));
        return ok(map("userid", d.userId, "deviceid", d.deviceId, "token", d.token, "os", d.os));
    }

    Object registerToken(Req r) {
        State.Employee e = st.byUserid(r.p("userId"));
        if (e == null) throw new StubServer.Fail(404, "User not found.");
        State.Device d = device(r.p("deviceId"), r.p("token"), e, r.p("os"));
        return map("registrationStatus", "SUCCESS", "userDeviceInfo", map("id", d.id, "active", true,
                "site", d.site, "userId", d.userId, "deviceId", d.deviceId, "deviceToken", d.token, "os", d.os,
                "createdDate", d.createdDate, "createdTime", d.createdTime));
    }

    private State.Device device(String deviceId, String token, State.Employee e, String os) {
        State.Device d = new State.Device(), old = st.devices.get(deviceId);
        LocalDateTime now = LocalDateTime.now();
        d.id = old != null ? old.id : st.devices.size() + 1;
        d.deviceId = deviceId;
        d.token = token;
        d.userId = e.userid;
        d.site = e.compid;
        d.os = os;
        d.createdDate = now.format(DATE);
        d.createdTime = now.format(TIME);
        st.devices.put(deviceId, d);
        return d;
    }

    static class FeedRequest {
        String site, orderBy;
        List<Map<String, String>> feedStatuses;
    }

    /**
     * The company's posts in the order asked ("-postDate -postTime": newest first), leaving out those the app
     * already has unchanged, with their authors.
     */
    Object syncFeed(Req r) {
        FeedRequest q = r.json == null ? null : r.body(FeedRequest.class);
        if (q == null || q.site == null) throw new StubServer.Fail(400, "site is required");
        Map<String, String> known = new LinkedHashMap<>();
        if (q.feedStatuses != null) {
            for (Map<String, String> s : q.feedStatuses) known.put(s.get("feedId"), s.get("lastModifiedDate") + " " + s.get("lastModifiedTime"));
        }
        List<State.Post> posts = new ArrayList<>();
        for (State.Post p : st.posts) {
            if (p.compid.equals(q.site) && !(p.postDate + " " + p.postTime).equals(known.get(p.id))) posts.add(p);
        }
        Comparator<State.Post> byTime = Comparator.comparing(p -> LocalDateTime.parse(p.postDate + " " + p.postTime, Eztime.CLOCK));
        posts.sort(q.orderBy != null && q.orderBy.startsWith("-") ? byTime.reversed() : byTime);
        List<Object> statuses = new ArrayList<>();
        Map<String, Object> creators = new LinkedHashMap<>();
        for (State.Post p : posts) {
            boolean image = p.image != null && !p.image.isEmpty();
            statuses.add(map("feedId", p.id, "feedUpdateStatus", known.containsKey(p.id) ? "U" : "N", "feedData",
                    map("id", p.id, "code", p.id, "type", p.type, "title", p.title, "content", p.content,
                            "image", image ? p.image : "", "imageFullPath", image ? server.img(p.image) : "",
                            "hashTag", p.hashTag, "postBy", p.postBy, "postDate", p.postDate, "postTime", p.postTime,
                            "lastModifiedBy", p.postBy, "lastModifiedDate", p.postDate, "lastModifiedTime", p.postTime)));
            State.Employee a = st.byUserid(p.postBy);
            if (a != null) {
                creators.put(a.userid, map("userId", a.userid, "employeeId", a.userid, "employeeCode", a.empid,
                        "nameTH", a.fullName("th"), "nameEN", a.fullName("en"),
                        "photoImage", a.photo, "photoImageFullPath", server.img(a.photo)));
            }
        }
        return map("feedStatuses", statuses, "feedCreaters", new ArrayList<>(creators.values()));
    }
}
