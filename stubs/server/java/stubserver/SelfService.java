package stubserver;

import static stubserver.Ezprompt.H;
import static stubserver.StubServer.err;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The self-service endpoints: edit and submit personal info, contact info, education and family, with photos.
 * An edit or new call hands out a journal id; its submit is kept as a pending journal entry of the user and its
 * values are applied at once to the user's current data (info, records), which later calls answer from.
 */
public class SelfService {
    static final List<String> PSN = List.of("titlecode", "usertname", "usertsurname", "userename", "useresurname",
            "birthday", "gender", "nationcode", "racecode", "religioncode", "marrycode", "cardid", "bloodtype", "militarystatus");
    static final List<String> CON = List.of("email", "mobile", "caddress1", "cdistrict", "camphur", "cprovince", "czipcode",
            "sameflag", "raddress1", "rdistrict", "ramphur", "rprovince", "rzipcode", "ccountry", "rcountry");
    static final List<String> EDU = List.of("level", "degree", "major", "schoolid", "grade", "yearstart", "yearly");
    static final List<String> FAM = List.of("relateid", "nameth", "surnameth", "nameen", "surnameen", "birthday", "cardid",
            "mobile", "emergency");

    static class Item {
        String id, name;
    }

    /** A country, province, amphur or district, with the places under it. */
    static class Place {
        String id, name;
        List<Place> provinces, amphurs, districts;
    }

    static class Seed {
        Map<String, List<Item>> lists, degrees;
        List<Map<String, String>> schools;
        List<Place> countries;
        Map<String, Map<String, String>> info;
        Map<String, List<Map<String, String>>> education, family;
    }

    /** A submitted change waiting for approval: type PSN, CON, EDU or FAM, the submit's parameters and the photos. */
    public static class Journal {
        public String journalid, userid, type, keyid;
        public final Map<String, String> values = new LinkedHashMap<>();
        public final List<byte[]> files = new ArrayList<>();
    }

    private static State st;
    private static Seed seed;
    private static final Map<String, Map<String, String>> INFO = new HashMap<>();
    private static final List<Journal> JOURNALS = new ArrayList<>();
    /** journalid -> userid of the journals handed out and not yet submitted. */
    private static final Map<String, String> OPEN = new HashMap<>();
    private static int next = 100;

    static void register(StubServer s) {
        st = s.state();
        seed = st.part("selfService", Seed.class);
        INFO.clear();
        JOURNALS.clear();
        OPEN.clear();
        s.on(H + "ez002/editempinfo", SelfService::editempinfo);
        s.on(H + "ez002/editcontactinfo", SelfService::editcontactinfo);
        s.on(H + "ez002/getcountry", r -> ok(map("countrymap", items(seed.countries))));
        s.on(H + "ez002/getprovince", r -> ok(map("provincemap", items(under(seed.countries, r.p("country"))))));
        s.on(H + "ez002/getamphur", r -> ok(map("province", r.p("province"), "amphurmap", items(amphurs(r.p("province"))))));
        s.on(H + "ez002/getdistrict", r -> ok(map("province", r.p("province"), "amphur", r.p("amphur"),
                "districtmap", items(under(amphurs(r.p("province")), r.p("amphur"))))));
        s.on(H + "ez002/getschoollist", r -> ok(map("schoollist", seed.schools)));
        s.on(H + "ez002/getdegree", r -> ok(map("level", r.p("level"), "degreemap", seed.degrees.getOrDefault(r.p("level"), List.of()))));
        s.on(H + "ez002/neweducation", SelfService::neweducation);
        s.on(H + "ez002/editeducation", SelfService::editeducation);
        s.on(H + "ez002/newfamily", SelfService::newfamily);
        s.on(H + "ez002/editfamily", SelfService::editfamily);
        s.on(H + "ez002/submitempinfo", r -> submit(r, "PSN", PSN, null));
        s.on(H + "ez002/submitcontactinfo", r -> submit(r, "CON", CON, null));
        s.on(H + "ez002/inserteducation", r -> submit(r, "EDU", EDU, true));
        s.on(H + "ez002/submiteducation", r -> submit(r, "EDU", EDU, false));
        s.on(H + "ez002/insertfamily", r -> submit(r, "FAM", FAM, true));
        s.on(H + "ez002/submitfamily", r -> submit(r, "FAM", FAM, false));
        s.on("ezmobile/rest/upload/ez002/attachfile", SelfService::attachfile);
    }

    /** The user's personal and contact info, by the submit parameters' names, with the submitted changes applied. */
    public static Map<String, String> info(String userid) {
        return INFO.computeIfAbsent(userid, id -> {
            State.Employee e = st.byUserid(id);
            Map<String, String> m = new HashMap<>(seed.info.getOrDefault(id, Map.of()));
            m.putAll(Map.of("usertname", e.nameTH, "usertsurname", e.surnameTH, "userename", e.nameEN,
                    "useresurname", e.surnameEN, "birthday", e.birthday, "email", e.email, "mobile", e.mobile));
            if ("1".equals(m.get("sameflag"))) {
                for (String k : List.of("address1", "country", "province", "amphur", "district", "zipcode")) m.put("r" + k, m.get("c" + k));
            }
            return m;
        });
    }

    /** The general info that the employee data and getempinfo show: the user's current info, codes by their names. */
    static Map<String, Object> general(State.Employee e, String language) {
        Map<String, String> i = info(e.userid);
        boolean th = "th".equalsIgnoreCase(language);
        return map("empname", th ? i.get("usertname") + " " + i.get("usertsurname") : i.get("userename") + " " + i.get("useresurname"),
                "birthday", i.get("birthday"), "gender", name("gender", i.get("gender")), "nationality", name("nation", i.get("nationcode")),
                "race", name("race", i.get("racecode")), "religion", name("religion", i.get("religioncode")),
                "maritalstatus", name("marry", i.get("marrycode")), "email", i.get("email"), "mobile", i.get("mobile"),
                "tel", e.tel, "address", i.get("caddress1"), "country", i.get("ccountry"));
    }

    /** The user's education ("EDU") or family ("FAM") records, each by the submit parameters' names plus keyid. */
    public static List<Map<String, String>> records(String userid, String type) {
        return ("EDU".equals(type) ? seed.education : seed.family).computeIfAbsent(userid, id -> new ArrayList<>());
    }

    /** The user's pending journal entries, oldest first. */
    public static List<Journal> journals(String userid) {
        List<Journal> list = new ArrayList<>();
        for (Journal j : JOURNALS) if (j.userid.equals(userid)) list.add(j);
        return list;
    }

    /** The name of an id in a pick list (title, gender, nation, race, religion, marry, blood, military, relate, level, major). */
    public static String name(String list, String id) {
        for (Item i : seed.lists.get(list)) if (i.id.equals(id)) return i.name;
        return "";
    }

    /** The school of the id in the school list, or an empty one. */
    static Map<String, String> school(String schoolid) {
        for (Map<String, String> s : seed.schools) if (s.get("schoolid").equals(schoolid)) return s;
        return Map.of();
    }

    /** The name of a degree of the level, or null when the level has no such degree. */
    static String degree(String level, String id) {
        for (Item i : seed.degrees.getOrDefault(level, List.of())) if (i.id.equals(id)) return i.name;
        return null;
    }

    private static String open(State.Employee e) {
        String id = "J" + next++;
        OPEN.put(id, e.userid);
        return id;
    }

    private static Map<String, Object> pick(Map<String, String> from, List<String> keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, from.getOrDefault(k, ""));
        return m;
    }

    private static List<Object> items(List<Place> places) {
        List<Object> list = new ArrayList<>();
        for (Place p : places) list.add(map("id", p.id, "name", p.name));
        return list;
    }

    /** The places under the one with this id (a country's provinces, a province's amphurs, an amphur's districts). */
    private static List<Place> under(List<Place> places, String id) {
        for (Place p : places) if (p.id.equals(id)) return p.provinces != null ? p.provinces : p.amphurs != null ? p.amphurs : p.districts;
        return List.of();
    }

    private static List<Place> amphurs(String province) {
        for (Place c : seed.countries) {
            List<Place> a = under(c.provinces, province);
            if (!a.isEmpty()) return a;
        }
        return List.of();
    }

    /** The user's education ("EDU") or family ("FAM") record of the keyid, or null. */
    static Map<String, String> record(String userid, String type, String keyid) {
        for (Map<String, String> m : records(userid, type)) if (m.get("keyid").equals(keyid)) return m;
        return null;
    }

    static Object editempinfo(Req r) {
        State.Employee e = st.byUserid(r.p("userid"));
        if (e == null) return err("4000", "User not found.");
        Map<String, Object> body = map("journalid", open(e), "userid", e.userid, "generalinfo", pick(info(e.userid), PSN));
        for (String l : List.of("title", "gender", "nation", "race", "religion", "marry", "blood", "military")) body.put(l + "map", seed.lists.get(l));
        return ok(body);
    }

    /** The contact info with the province, amphur and district choices of both addresses. */
    static Object editcontactinfo(Req r) {
        State.Employee e = st.byUserid(r.p("userid"));
        if (e == null) return err("4000", "User not found.");
        Map<String, String> i = info(e.userid);
        Map<String, Object> c = pick(i, CON), body = map("journalid", open(e), "userid", e.userid, "contactinfo", c);
        for (String s : List.of("c", "r")) {
            c.put(s + "countrycode", c.remove(s + "country"));
            List<Place> amphurs = amphurs(i.getOrDefault(s + "province", ""));
            body.put(s + "provincemap", items(under(seed.countries, i.getOrDefault(s + "country", ""))));
            body.put(s + "amphurmap", items(amphurs));
            body.put(s + "districtmap", items(under(amphurs, i.getOrDefault(s + "amphur", ""))));
        }
        return ok(body);
    }

    static Object neweducation(Req r) {
        State.Employee e = st.byUserid(r.p("userid"));
        if (e == null) return err("4000", "User not found.");
        List<Item> degrees = new ArrayList<>();
        seed.degrees.values().forEach(degrees::addAll);
        return ok(map("journalid", open(e), "userid", e.userid, "schoollist", seed.schools, "levelmap", seed.lists.get("level"),
                "degreemap", degrees, "majormap", seed.lists.get("major")));
    }

    static Object editeducation(Req r) {
        State.Employee e = st.byUserid(r.p("userid"));
        if (e == null) return err("4000", "User not found.");
        Map<String, String> m = record(e.userid, "EDU", r.p("keyid"));
        if (m == null) return err("4003", "The education record was not found.");
        return ok(map("journalid", open(e), "keyid", m.get("keyid"), "userid", e.userid, "educateinfo", pick(m, EDU),
                "schoollist", seed.schools, "levelmap", seed.lists.get("level"),
                "degreemap", seed.degrees.getOrDefault(m.get("level"), List.of()), "majormap", seed.lists.get("major")));
    }

    static Object newfamily(Req r) {
        State.Employee e = st.byUserid(r.p("userid"));
        if (e == null) return err("4000", "User not found.");
        return ok(map("journalid", open(e), "userid", e.userid, "relatemap", seed.lists.get("relate")));
    }

    static Object editfamily(Req r) {
        State.Employee e = st.byUserid(r.p("userid"));
        if (e == null) return err("4000", "User not found.");
        Map<String, String> m = record(e.userid, "FAM", r.p("keyid"));
        if (m == null) return err("4003", "The family member was not found.");
        return ok(map("journalid", open(e), "keyid", m.get("keyid"), "familyinfo", m, "relatemap", seed.lists.get("relate")));
    }

    /**
     * Keeps a submit of a journal handed out to the user as a pending entry and applies its values: added (true)
     * makes a new record, false changes the record keyid, null changes the user's info.
     */
    static Object submit(Req r, String type, List<String> fields, Boolean added) {
        State.Employee e = st.byUserid(r.p("userid"));
        if (e == null) return err("4000", "User not found.");
        if (!e.userid.equals(OPEN.get(r.p("journalid")))) return err("4001", "This change was already sent or has expired.");
        List<String> required = new ArrayList<>(fields);
        required.removeAll(List.of("email", "sameflag", "czipcode", "rzipcode", "major", "grade", "emergency"));
        for (String s : List.of("c", "r")) if ("THA".equalsIgnoreCase(r.p(s + "country"))) required.add(s + "zipcode");
        for (String f : required) if (r.p(f).isEmpty()) return err("4002", "Please enter " + f + ".");
        Journal j = new Journal();
        for (String f : fields) j.values.put(f, r.p(f));
        Map<String, String> target = added == null ? info(e.userid) : added ? new LinkedHashMap<>() : record(e.userid, type, r.p("keyid"));
        if (target == null) return err("4003", "The record was not found.");
        if (Boolean.TRUE.equals(added)) {
            target.put("keyid", String.valueOf(next++));
            records(e.userid, type).add(target);
        }
        target.putAll(j.values);
        j.journalid = r.p("journalid");
        j.userid = e.userid;
        j.type = type;
        j.keyid = target.get("keyid");
        OPEN.remove(j.journalid);
        JOURNALS.add(j);
        return ok(null);
    }

    /** A photo for a submitted journal of the user, of the journal's type. */
    static Object attachfile(Req r) {
        byte[] file = r.parts.get("attachfile");
        for (Journal j : JOURNALS) {
            if (j.journalid.equals(r.p("journalid")) && j.userid.equals(r.p("userid")) && j.type.equals(r.p("type"))) {
                if (file == null || file.length == 0) return err("4002", "Please attach a file.");
                j.files.add(file);
                return ok(null);
            }
        }
        return err("4001", "No such change to attach the file to.");
    }
}
