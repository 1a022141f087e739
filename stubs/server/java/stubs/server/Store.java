// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in backend's state: the records of the seed file (riders, hotspots, orders, trips,
 * deposits, payouts, trainings, grievances...) and what the calls add to them: sessions, the OTPs
 * sent and how often each was tried. Every method is synchronized, as the server answers on
 * several threads.
 */
public final class Store {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final JsonObject seed;
    private final Map<String, JsonArray> collections = new LinkedHashMap<>();
    /** sid -> the rider's uName */
    private final Map<String, String> sessions = new LinkedHashMap<>();
    /** mobile number or uName -> the OTP last sent, when it expires, and the tries left */
    private final Map<String, Otp> otps = new LinkedHashMap<>();

    static final class Otp {
        final String code;
        final long expiresAt;
        int triesLeft;

        Otp(String code, long expiresAt, int triesLeft) {
            this.code = code;
            this.expiresAt = expiresAt;
            this.triesLeft = triesLeft;
        }
    }

    private Store(JsonObject seed) {
        this.seed = seed;
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) collections.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy());
        }
    }

    /** stubs/server/seed.json under the working directory, or the file rider.stub.seed names. */
    static Path defaultSeed() {
        String named = System.getProperty("rider.stub.seed");
        return named != null ? Paths.get(named) : Paths.get("stubs", "server", "seed.json");
    }

    static Store load(Path seed) throws IOException {
        String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(text).getAsJsonObject());
    }

    // --- settings of the seed

    synchronized String signingKey() {
        return setting("signingKey", "");
    }

    synchronized String setting(String name, String fallback) {
        JsonElement e = seed.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    synchronized int setting(String name, int fallback) {
        JsonElement e = seed.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    synchronized JsonObject settingObject(String name) {
        JsonElement e = seed.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    // --- records

    /** The records of one collection (riders, orders, trips...); changes to them are kept. */
    public synchronized List<JsonObject> list(String collection) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : collections.computeIfAbsent(collection, k -> new JsonArray())) out.add(e.getAsJsonObject());
        return out;
    }

    /** The first record whose field equals the value (case ignored), or null. */
    public synchronized JsonObject find(String collection, String field, String value) {
        if (value == null) return null;
        for (JsonObject o : list(collection)) {
            JsonElement e = o.get(field);
            if (e != null && !e.isJsonNull() && e.getAsString().equalsIgnoreCase(value.trim())) return o;
        }
        return null;
    }

    public synchronized void add(String collection, JsonObject record) {
        collections.computeIfAbsent(collection, k -> new JsonArray()).add(record);
    }

    /** A rider by login name: the mobile number or the employee code. */
    public synchronized JsonObject rider(String uName) {
        JsonObject r = find("riders", "mobileNo", uName);
        return r != null ? r : find("riders", "employeeCode", uName);
    }

    // --- sessions

    synchronized String openSession(JsonObject rider) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, rider.get("mobileNo").getAsString());
        return sid;
    }

    /** The rider a session belongs to, or null when the sid is unknown or closed. */
    public synchronized JsonObject riderOfSession(String sid) {
        String mobile = sid == null ? null : sessions.get(sid);
        return mobile == null ? null : rider(mobile);
    }

    /** Whether the rider (by mobile number) has a session open. */
    public synchronized boolean hasSession(String mobile) {
        return sessions.containsValue(mobile);
    }

    synchronized void closeSession(String sid) {
        sessions.remove(sid);
    }

    /** Ends every session of the rider (by mobile number), as when the backend expires them. */
    public synchronized void closeSessionsOf(String mobile) {
        sessions.values().removeIf(mobile::equals);
    }

    public synchronized int openSessions() {
        return sessions.size();
    }

    // --- OTPs

    /** Sends (stores) a new OTP for the number, replacing any earlier one. */
    synchronized String sendOtp(String to) {
        return sendOtp(to, setting("otpLength", 6));
    }

    /** As {@link #sendOtp(String)}, of a given length: for the screens with one box per digit. */
    synchronized String sendOtp(String to, int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) code.append(RANDOM.nextInt(10));
        long validMs = setting("otpValidSeconds", 300) * 1000L;
        otps.put(to, new Otp(code.toString(), System.currentTimeMillis() + validMs, setting("otpTries", 3)));
        return code.toString();
    }

    /** The OTP last sent to the number, as the rider would read it from the SMS; null if none. */
    public synchronized String otpSentTo(String to) {
        Otp otp = otps.get(to);
        return otp == null ? null : otp.code;
    }

    /**
     * Checks an entered OTP: null when right (the OTP is used up), else the reason it is refused.
     * Each wrong entry uses one try; an expired OTP or one with no tries left must be sent again.
     */
    synchronized String checkOtp(String to, String entered) {
        return checkOtp(to, entered, true);
    }

    /** As {@link #checkOtp(String, String)}; with consume false a right OTP stays usable once more. */
    synchronized String checkOtp(String to, String entered, boolean consume) {
        Otp otp = otps.get(to);
        if (otp == null) return "No OTP was sent to this number";
        if (System.currentTimeMillis() > otp.expiresAt) {
            otps.remove(to);
            return "The OTP has expired, please ask for a new one";
        }
        if (otp.triesLeft <= 0) return "Too many wrong attempts, please ask for a new OTP";
        if (!otp.code.equals(entered == null ? "" : entered.trim())) {
            otp.triesLeft--;
            return otp.triesLeft > 0 ? "Wrong OTP, " + otp.triesLeft + " attempts left" : "Too many wrong attempts, please ask for a new OTP";
        }
        if (consume) otps.remove(to);
        return null;
    }
}
