package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** One request: its path (without the leading "/"), query and form parameters, JSON body and cookies. */
public class Req {
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    /** The parsed body when it was JSON, else null. */
    public final JsonElement json;
    private final HttpExchange ex;

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        parse(ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (type.startsWith("application/x-www-form-urlencoded")) parse(body);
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
