// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * One request as the handlers see it: the path, the headers, the raw body and its input. The app
 * sends two kinds of body: the legacy envelope [{"callName": ...}, {"inputData": {...}}] and a
 * plain JSON object (the typed Retrofit calls); {@link #input()} is the object in both cases.
 * Multipart uploads carry their text parts as form fields.
 */
public final class Call {

    private final String path;
    private final String forwardedHost;
    private final Map<String, String> headers;
    private final String body;
    private final String callName;
    private final JsonObject input;
    private String query = "";

    Call(String path, String forwardedHost, Map<String, String> headers, String body, String callName, JsonObject input) {
        this.path = path;
        this.forwardedHost = forwardedHost;
        this.headers = headers;
        this.body = body;
        this.callName = callName;
        this.input = input;
    }

    /** Reads the envelope or plain object of a JSON body; callName is null for a plain object. */
    static Call parse(String path, String forwardedHost, Map<String, String> headers, String body) {
        String callName = null;
        JsonObject input = new JsonObject();
        try {
            JsonElement root = body == null || body.trim().isEmpty() ? null : JsonParser.parseString(body);
            if (root != null && root.isJsonArray()) {
                JsonArray items = root.getAsJsonArray();
                for (JsonElement item : items) {
                    if (!item.isJsonObject()) continue;
                    JsonObject o = item.getAsJsonObject();
                    if (o.has("callName") && !o.get("callName").isJsonNull()) callName = o.get("callName").getAsString();
                    if (o.has("inputData") && o.get("inputData").isJsonObject()) input = o.getAsJsonObject("inputData");
                }
            } else if (root != null && root.isJsonObject()) {
                input = root.getAsJsonObject();
            }
        } catch (RuntimeException notJson) {
            // multipart or form bodies: the text fields are read by the upload handlers
        }
        return new Call(path, forwardedHost, headers, body, callName, input);
    }

    /** The same request with its URL query (raw, without "?"), read by {@link #query(String)}. */
    Call withQuery(String rawQuery) {
        this.query = rawQuery == null ? "" : rawQuery;
        return this;
    }

    /** A parameter of the URL query, decoded; "" when absent. */
    public String query(String name) {
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), java.nio.charset.StandardCharsets.UTF_8);
            if (key.equals(name)) {
                return eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    public String path() {
        return path;
    }

    /** The host the app meant to reach (X-Forwarded-Host), or "" when it came straight here. */
    public String forwardedHost() {
        return forwardedHost;
    }

    public String header(String name) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return null;
    }

    public String body() {
        return body;
    }

    public String callName() {
        return callName;
    }

    public JsonObject input() {
        return input;
    }

    /** A text field of the input, "" when absent or null. */
    public String text(String name) {
        JsonElement e = input.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The session id the call carries: the sid field, else the sid/SID header. */
    public String sid() {
        String sid = text("sid");
        if (sid.isEmpty() && header("sid") != null) sid = header("sid");
        return sid;
    }
}
