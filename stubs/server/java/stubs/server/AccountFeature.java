// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

/**
 * Help and compliance: the statutory instructions the help screen lists (each with the slug of the
 * screen its tour opens), the rider's compliance documents with their status list, and the
 * documents' files, which the app downloads from the link each document carries.
 */
final class AccountFeature {

    private AccountFeature() {
    }

    static void register(Router router, Store store) {
        router.onCall("statutoryInstruction", call -> statutoryInstructions(store, call));
        router.onCall("riderCompliance", call -> compliance(store, call));
        router.onPath("/compliance/document", call -> document(store, call));
    }

    /** The instructions of the seed, for a rider with a session open. */
    static Reply statutoryInstructions(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        JsonArray data = new JsonArray();
        for (JsonObject i : store.list("helpInstructions")) data.add(i.deepCopy());
        JsonObject out = new JsonObject();
        out.add("data", data);
        return Reply.success(out);
    }

    /**
     * The rider's documents: each names its status by id in the status list, and a document with
     * a file links to it on this server (the host the call came to).
     */
    static Reply compliance(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        String mobile = LoginFeature.str(rider, "mobileNo");
        JsonArray documents = new JsonArray();
        for (JsonObject d : store.list("complianceDocuments")) {
            if (!mobile.equals(LoginFeature.str(d, "rider"))) continue;
            JsonObject doc = new JsonObject();
            doc.addProperty("name", LoginFeature.str(d, "name"));
            doc.addProperty("status", LoginFeature.str(d, "status"));
            boolean hasFile = !LoginFeature.str(d, "png").isEmpty();
            doc.addProperty("link", hasFile
                    ? "http://" + call.header("Host") + "/compliance/document?id=" + LoginFeature.str(d, "docId") : "");
            documents.add(doc);
        }
        JsonArray statuses = new JsonArray();
        for (JsonObject s : store.list("complianceStatuses")) statuses.add(s.deepCopy());
        JsonObject out = new JsonObject();
        out.add("documents", documents);
        out.add("statusList", statuses);
        return Reply.success(out);
    }

    /** A document's file (a PNG kept in the seed as base64), by its id. */
    static Reply document(Store store, Call call) {
        JsonObject d = store.find("complianceDocuments", "docId", call.query("id"));
        JsonElement png = d == null ? null : d.get("png");
        if (png == null || png.isJsonNull()) return Reply.http(404, "no document " + call.query("id"));
        return Reply.file("image/png", Base64.getDecoder().decode(png.getAsString()));
    }
}
