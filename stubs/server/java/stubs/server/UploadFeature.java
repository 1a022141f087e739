// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Image and file uploads (check-in selfie, proof of delivery, documents, audits, grievances): the
 * multipart parts are read, the uploaded file is kept in the "uploads" collection with its name,
 * size, the rider and the upload's headers, and the reply names the stored file.
 */
final class UploadFeature {

    private static final Pattern FILE_PART = Pattern.compile(
            "Content-Disposition: form-data; name=\"([^\"]*)\"; filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    private UploadFeature() {
    }

    static void register(Router router, Store store) {
        for (String path : new String[]{"/uploadcheckinimage", "/uploadimagewaf", "/uploaddocumentimageswaf",
                "/uploadimageauditwaf", "/homeaddressverificationwaf", "/leadimageswaf", "/uploadimagegrvappwaf"}) {
            router.onPath(path, call -> upload(store, call));
        }
    }

    static Reply upload(Store store, Call call) {
        String type = call.header("Content-Type");
        // Several screens send their multipart body under their own Content-Type header (text/plain).
        boolean parts = call.body() != null && call.body().contains("Content-Disposition: form-data");
        if (!parts && (type == null || !type.toLowerCase().startsWith("multipart/"))) {
            return Reply.failure("415", "An upload must be sent as multipart/form-data");
        }
        Matcher file = FILE_PART.matcher(call.body());
        String fileName = call.header("User-ImageName") != null ? call.header("User-ImageName") : "";
        String part = "";
        if (file.find()) {
            part = file.group(1);
            if (fileName.isEmpty()) fileName = file.group(2);
        }
        if (fileName.isEmpty()) return Reply.failure("400", "No file in the upload");
        JsonObject record = new JsonObject();
        record.addProperty("path", call.path());
        record.addProperty("part", part);
        record.addProperty("fileName", fileName);
        record.addProperty("bytes", call.body().length());
        record.addProperty("user", call.header("User-Id") == null ? "" : call.header("User-Id"));
        record.addProperty("event", call.header("User-Event") == null ? "" : call.header("User-Event"));
        store.add("uploads", record);
        JsonObject data = new JsonObject();
        data.addProperty("fileName", fileName);
        Reply stored = Reply.success(data);
        // The upload screens take error code "0" as the sign that the file was stored.
        stored.json.addProperty("error", "0");
        return stored;
    }
}
