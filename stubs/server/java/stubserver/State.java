package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** The stand-in's data, loaded from seed.json and changed by the requests. */
public class State {
    public List<Company> companies;
    public List<Employee> employees;
    public List<Post> posts;
    public List<Terminal> terminals;
    public List<InboxItem> inbox;

    private transient JsonObject seed;

    /** Session cookie value -> userid of the login that made it. */
    public final Map<String, String> sessions = new HashMap<>();
    /** deviceid -> the push token registration of that device. */
    public final Map<String, Device> devices = new HashMap<>();
    /** The emails that asked for a password reset, in order. */
    public final List<String> resetMails = new ArrayList<>();
    /** username -> wrong passwords in a row, and the time a lock of the user ends. */
    final Map<String, Integer> failures = new HashMap<>();
    public final Map<String, Long> lockedUntil = new HashMap<>();
    /** Modules that add inbox items of their own (e.g. leave requests waiting for the user), by userid. */
    public final transient List<Function<String, List<InboxItem>>> inboxHooks = new ArrayList<>();

    public static class Company {
        public String compid, comname, branchname, officeaddress;
    }

    public static class Employee {
        public String userid, username, password, empid, compid, role, usertype, manager;
        public String nameTH, surnameTH, nameEN, surnameEN, position, department, email, tel, mobile, photo;
        public String gps, gpscheckinflag, birthday, hiredate;
        public Beacon beacon;
        /** moduleid -> status ("A" active), in the order shown. */
        public Map<String, String> modules;
        public Map<String, String> fund;
        /** The key handed out at the last login. */
        public String key = "";

        String name(String language) {
            return "th".equalsIgnoreCase(language) ? nameTH : nameEN;
        }

        String surname(String language) {
            return "th".equalsIgnoreCase(language) ? surnameTH : surnameEN;
        }

        /** Name and surname in the language, as the answers show a person. */
        String fullName(String language) {
            return name(language) + " " + surname(language);
        }
    }

    public static class Beacon {
        /** "1" shows the distance choice in the app; userbeacon is the user's choice, "" for the default. */
        public String beaconflag, userbeacon, beacondistancedefault;
        public List<String> beacondistancelist;
    }

    public static class Post {
        public String id, compid, postBy, type, title, content, image, hashTag, postDate, postTime;
    }

    public static class Terminal {
        public String compid, name, serialkey, deviceid;
        public int major, minor;
    }

    public static class InboxItem {
        public String userid, type, description, usernm, date;
    }

    public static class Device {
        public int id;
        public String deviceId, token, userId, site, os, createdDate, createdTime;
    }

    static State load() throws IOException {
        InputStream in = State.class.getResourceAsStream("/seed.json");
        if (in == null) in = Files.newInputStream(Paths.get("stubs/server/seed.json"));
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
            State state = StubServer.GSON.fromJson(seed, State.class);
            state.seed = seed;
            return state;
        }
    }

    /** A module's own part of seed.json (its top-level key), read as the module's type. */
    public <T> T part(String key, Class<T> type) {
        return StubServer.GSON.fromJson(seed.get(key), type);
    }

    public Employee byUserid(String userid) {
        for (Employee e : employees) if (e.userid.equals(userid)) return e;
        return null;
    }

    public Employee byUsername(String username) {
        for (Employee e : employees) if (e.username.equalsIgnoreCase(username)) return e;
        return null;
    }

    public Company company(String compid) {
        for (Company c : companies) if (c.compid.equals(compid)) return c;
        return null;
    }

    public List<Employee> subordinates(String userid) {
        List<Employee> list = new ArrayList<>();
        for (Employee e : employees) if (userid.equals(e.manager)) list.add(e);
        return list;
    }

    public List<InboxItem> inboxOf(String userid) {
        List<InboxItem> list = new ArrayList<>();
        for (InboxItem i : inbox) if (i.userid.equals(userid)) list.add(i);
        for (Function<String, List<InboxItem>> hook : inboxHooks) list.addAll(hook.apply(userid));
        return list;
    }
}
