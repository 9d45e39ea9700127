package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/** One request: its path (without the leading "/"), query and form parameters, JSON body and cookies. */
public class Req {
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    /** The parsed body when it was JSON, else null. */
    public final JsonElement json;
    /** The parts of a multipart/form-data body, by name (their text is in params too). */
    public final Map<String, byte[]> parts = new HashMap<>();
    private final HttpExchange ex;

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        parse(ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] raw = ex.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        if (type.startsWith("application/x-www-form-urlencoded")) parse(body);
        if (type.startsWith("multipart/form-data")) multipart(raw, type.substring(type.indexOf("boundary=") + 9));
        json = type.startsWith("application/json") && !body.isEmpty() ? JsonParser.parseString(body) : null;
    }

    private void parse(String encoded) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits the body at "--boundary" lines; each part's name comes from its Content-Disposition header. */
    private void multipart(byte[] raw, String boundary) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headEnd < 0 || name < 0 || name > headEnd) continue;
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            byte[] value = part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            parts.put(key, value);
            params.put(key, new String(value, StandardCharsets.UTF_8));
        }
    }

    /** A request header, or null when it was not sent. */
    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** A parameter, or "" when it was not sent. */
    public String p(String name) {
        return params.getOrDefault(name, "");
    }

    /** The JSON body read as the given class. */
    public <T> T body(Class<T> type) {
        return StubServer.GSON.fromJson(json, type);
    }

    public String cookie(String name) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String c : header.split(";\\s*")) {
                if (c.startsWith(name + "=")) return c.substring(name.length() + 1);
            }
        }
        return null;
    }

    /** Sets a cookie on the answer; a null value removes it. */
    public void setCookie(String name, String value) {
        ex.getResponseHeaders().add("Set-Cookie", name + "=" + (value == null ? "; Max-Age=0" : value) + "; Path=/");
    }
}
