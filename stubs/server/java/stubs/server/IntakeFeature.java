// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubs.server.LoginFeature.riderOf;
import static stubs.server.LoginFeature.sessionExpired;
import static stubs.server.LoginFeature.str;

/**
 * New orders and their intake: the reasons a rider may give for turning an order down at each
 * stage ("RejectionList"), from the seed's "stageRejections": every reason, and per stage which
 * client allows which reason.
 */
final class IntakeFeature {

    private IntakeFeature() {
    }

    static void register(Router router, Store store) {
        router.onCall("RejectionList", call -> rejectionList(store, call));
    }

    /** The reasons and, for each stage, the client id and reason id pairs, for a rider with a session. */
    static Reply rejectionList(Store store, Call call) {
        if (riderOf(store, call) == null) return sessionExpired();
        JsonObject seed = store.settingObject("stageRejections");
        JsonObject data = new JsonObject();
        data.add("reasonList", copy(seed.get("reasons")));
        for (String stage : new String[]{"BeforeAccept", "BeforePick", "BeforeDeliver"}) {
            JsonArray pairs = new JsonArray();
            JsonElement byClient = seed.get(stage);
            if (byClient != null && byClient.isJsonObject()) {
                for (java.util.Map.Entry<String, JsonElement> client : byClient.getAsJsonObject().entrySet()) {
                    for (JsonElement reasonId : client.getValue().getAsJsonArray()) {
                        JsonObject pair = new JsonObject();
                        pair.addProperty("id", client.getKey());
                        pair.addProperty("rej_id", reasonId.getAsString());
                        pairs.add(pair);
                    }
                }
            }
            data.add(stage, pairs);
        }
        return Reply.success(data);
    }

    private static JsonArray copy(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }
}
