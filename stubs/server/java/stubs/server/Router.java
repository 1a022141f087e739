// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Finds the handler of each request: by the callName of a legacy envelope, else by the end of the
 * request path (the typed endpoints). A signed call (X-Hash) must carry the HMAC-SHA256 of its
 * body under the app's signing key, or it is refused with 401.
 */
final class Router implements HttpHandler {

    private static final Gson COMPACT = new GsonBuilder().disableHtmlEscaping().create();

    private final Store store;
    private final Map<String, Handler> byCallName = new LinkedHashMap<>();
    private final Map<String, Handler> byPath = new LinkedHashMap<>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger arrived = new AtomicInteger();
    private final AtomicInteger answered = new AtomicInteger();

    Router(Store store) {
        this.store = store;
    }

    /** Registers the handler of a legacy call, by its callName (case ignored). */
    void onCall(String callName, Handler handler) {
        byCallName.put(callName.toLowerCase(), handler);
    }

    /** Registers the handler of a typed endpoint, by the end of its path (case ignored). */
    void onPath(String pathSuffix, Handler handler) {
        byPath.put(pathSuffix.toLowerCase(), handler);
    }

    List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The requests come in so far. */
    int arrived() {
        return arrived.get();
    }

    /** The requests done with so far: their reply written, or given up on. */
    int answered() {
        return answered.get();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        arrived.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            answered.incrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String body = read(exchange.getRequestBody());
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k, v.isEmpty() ? "" : v.get(0)));
            String forwarded = exchange.getRequestHeaders().getFirst("X-Forwarded-Host");
            Call call = Call.parse(exchange.getRequestURI().getPath(), forwarded == null ? "" : forwarded, headers, body)
                    .withQuery(exchange.getRequestURI().getRawQuery());
            try {
                reply = dispatch(call);
            } finally {
                calls.add(call.callName() != null ? call.callName() : call.path());
            }
        } catch (RuntimeException e) {
            reply = Reply.http(500, "stand-in error: " + e);
        }
        byte[] out = reply.file != null ? reply.file : COMPACT.toJson(reply.json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.file != null ? reply.fileType : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    Reply dispatch(Call call) {
        String hash = call.header("X-Hash");
        String type = call.header("Content-Type");
        boolean multipart = type != null && type.toLowerCase().startsWith("multipart/");
        if (hash != null && !multipart && !signatureMatches(hash, call.body())) {
            return Reply.http(401, "signature does not match the body");
        }
        Handler handler = null;
        if (call.callName() != null) {
            handler = byCallName.get(call.callName().toLowerCase());
        }
        if (handler == null) {
            String path = call.path().toLowerCase();
            while (path.endsWith("/") && path.length() > 1) path = path.substring(0, path.length() - 1);
            int best = -1;
            for (Map.Entry<String, Handler> e : byPath.entrySet()) {
                if (path.endsWith(e.getKey()) && e.getKey().length() > best) {
                    handler = e.getValue();
                    best = e.getKey().length();
                }
            }
        }
        if (handler == null) {
            return Reply.http(404, "no stand-in for " + (call.callName() != null ? call.callName() : call.path()));
        }
        return handler.handle(call);
    }

    /**
     * The app signs the text it sends; typed bodies are signed on their compact JSON, which Gson's
     * converter may write with HTML escapes, so that form is accepted too.
     */
    private boolean signatureMatches(String hash, String body) {
        String key = store.signingKey();
        if (hash.equalsIgnoreCase(hmac(key, body))) return true;
        try {
            return hash.equalsIgnoreCase(hmac(key, COMPACT.toJson(JsonParser.parseString(body))));
        } catch (RuntimeException notJson) {
            return false;
        }
    }

    static String hmac(String key, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
