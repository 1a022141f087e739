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
 * client allows which reason; and the rider's pending orders as the pending list loads them
 * ("lazyLoaderOrder"), each by the app's order-table column names.
 */
final class IntakeFeature {

    private IntakeFeature() {
    }

    static void register(Router router, Store store) {
        router.onCall("RejectionList", call -> rejectionList(store, call));
        router.onCall("lazyLoaderOrder", call -> pendingOrders(store, call));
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

    /** The rider's orders not yet in a final status (no order has a next status from there). */
    static Reply pendingOrders(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject transitions = store.settingObject("orderTransitions");
        JsonArray rows = new JsonArray();
        for (JsonObject o : store.list("orders")) {
            JsonElement next = transitions.get(str(o, "status"));
            if (!str(o, "rider").equals(str(rider, "mobileNo")) || next == null || next.getAsJsonArray().size() == 0) continue;
            JsonObject row = new JsonObject();
            row.addProperty("OrderId", str(o, "orderId"));
            row.addProperty("BillNo", str(o, "awbNo"));
            row.addProperty("Amount", str(o, "amount"));
            row.addProperty("ToCollect", "COD".equals(str(o, "paymentType")) ? str(o, "amount") : "0.00");
            row.addProperty("PaymentType", str(o, "paymentType"));
            row.addProperty("ClientId", str(o, "clientId"));
            row.addProperty("OrderStatus", str(o, "status"));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("data", rows);
        data.add("qrPendingTrips", new JsonArray());
        return Reply.success(data);
    }
}
