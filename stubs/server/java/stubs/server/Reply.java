// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonObject;

/**
 * The app's reply shapes: "response" is "success" or "failure"; a failure names an error code and
 * its description (the app reads both "errordesc" and "errorDesc"); "dttm" is the server time.
 */
public final class Reply {

    final int status;
    final JsonObject json;
    /** A file's bytes and type, sent as they are in place of the JSON (null for a JSON reply). */
    byte[] file;
    String fileType;

    private Reply(int status, JsonObject json) {
        this.status = status;
        this.json = json;
    }

    /** A file the app downloads, e.g. a document's image. */
    public static Reply file(String contentType, byte[] bytes) {
        Reply r = new Reply(200, new JsonObject());
        r.file = bytes;
        r.fileType = contentType;
        return r;
    }

    public static Reply success(JsonObject data) {
        JsonObject o = data == null ? new JsonObject() : data;
        o.addProperty("response", "success");
        o.addProperty("error", "");
        o.addProperty("errordesc", "");
        o.addProperty("errorDesc", "");
        o.addProperty("dttm", String.valueOf(System.currentTimeMillis()));
        return new Reply(200, o);
    }

    public static Reply success() {
        return success(new JsonObject());
    }

    /** A refusal the app shows to the rider: HTTP 200 with response "failure". */
    public static Reply failure(String code, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("response", "failure");
        o.addProperty("error", code);
        o.addProperty("errordesc", description);
        o.addProperty("errorDesc", description);
        o.addProperty("errorTitle", description);
        o.addProperty("dttm", String.valueOf(System.currentTimeMillis()));
        return new Reply(200, o);
    }

    /** An HTTP-level error (bad signature, unknown call). */
    public static Reply http(int status, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("response", "failure");
        o.addProperty("error", String.valueOf(status));
        o.addProperty("errordesc", description);
        o.addProperty("errorDesc", description);
        return new Reply(status, o);
    }
}
