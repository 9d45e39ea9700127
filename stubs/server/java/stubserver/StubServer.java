package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's REST backend (which can't be had): a small HTTP server on 127.0.0.1 that answers the
 * endpoints the app calls in the JSON shapes of the app's model classes, computed from the in-memory {@link State}
 * seeded from seed.json. An endpoint is added with one {@link #on} line in a register method (see Ezprompt).
 * Any path under img/ answers a small PNG, so the image URLs in the data load.
 */
public class StubServer {

    /** Answers one request: a Map/List/object written as JSON, or byte[] written as a PNG. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Thrown by a handler to answer an HTTP error status with a message. */
    public static class Fail extends RuntimeException {
        final int status;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StubServer shared;

    private final Map<String, Handler> routes = new HashMap<>();
    /** The raw query of each request, as a server's access log keeps it (null when there was none). */
    public final List<String> queries = new CopyOnWriteArrayList<>();
    private State state;
    private String baseUrl;

    /** The one server of this JVM, started on first use. */
    public static synchronized StubServer shared() {
        if (shared == null) shared = new StubServer().start();
        return shared;
    }

    public StubServer start() {
        try {
            state = State.load();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", this::serve);
            http.start();
            baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Ezprompt.register(this);
        CoreModules.register(this);
        SelfService.register(this);
        Ezleave.register(this);
        Eztime.register(this);
        Ezform.register(this);
        return this;
    }

    /** "http://127.0.0.1:PORT/", the app's base URL setting. */
    public String baseUrl() {
        return baseUrl;
    }

    public State state() {
        return state;
    }

    /** Registers the handler of a path (any method; a leading "/" does not matter). */
    public void on(String path, Handler handler) {
        routes.put(path.replaceFirst("^/+", ""), handler);
    }

    /** The URL this server serves an image of the given name at. */
    String img(String name) {
        return baseUrl + "img/" + name;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=UTF-8";
        queries.add(ex.getRequestURI().getRawQuery());
        try {
            Req r = new Req(ex);
            Handler h = routes.get(r.path);
            Object answer;
            if (r.path.startsWith("img/")) answer = png(r.path);
            else if (h == null) throw new Fail(404, "no endpoint " + r.path);
            else synchronized (state) { answer = h.handle(r); }
            if (answer instanceof byte[]) {
                out = (byte[]) answer;
                type = "image/png";
            } else {
                out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = e instanceof Fail ? ((Fail) e).status : 500;
            out = GSON.toJson(map("message", String.valueOf(e.getMessage()))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A 48x48 PNG of one colour taken from the name, so different pictures look different. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(0x404040 | name.hashCode() & 0xBFBFBF);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    /** A JSON object from key, value pairs, in that order. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> head(String flag, String code, String desc) {
        return map("errorflag", flag, "errorcode", code, "errordesc", desc, "method", "", "model", "");
    }

    /** A success answer: head{errorflag "N", errorcode "0"} and the body (none when null). */
    static Map<String, Object> ok(Object body) {
        Map<String, Object> m = map("head", head("N", "0", ""));
        if (body != null) m.put("body", body);
        return m;
    }

    /** An error answer: head{errorflag "Y", the code, the description}. */
    static Map<String, Object> err(String code, String desc) {
        return map("head", head("Y", code, desc));
    }
}
