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
 * client allows which reason; the rider's pending orders as the pending list loads them
 * ("lazyLoaderOrder"), each by the app's order-table column names, a picked one with its pick
 * time, with the rider's open trips whose QR code is still to be scanned; and group orders (seed
 * "groupOrders"): accepting a group ("acceptGroupOrder") makes its orders the rider's, accepted,
 * and answers where the file of those orders is ("groupOrderFile?groupId=...", a JSON array of
 * rows by the order table's column names, served to the rider who took the group).
 */
final class IntakeFeature {

    private IntakeFeature() {
    }

    static void register(Router router, Store store) {
        router.onCall("RejectionList", call -> rejectionList(store, call));
        router.onCall("lazyLoaderOrder", call -> pendingOrders(store, call));
        router.onCall("acceptGroupOrder", call -> acceptGroup(store, call));
        router.onPath("groupOrderFile", call -> groupFile(store, call));
    }

    /** The group, still offered (status "1"), becomes the rider's: its orders join the rider's orders as accepted. */
    static Reply acceptGroup(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject group = store.find("groupOrders", "groupId", call.text("groupId"));
        if (group == null || !str(group, "status").equals("1")) {
            return Reply.failure("404", "Group " + call.text("groupId") + " is not offered");
        }
        group.addProperty("status", "3");
        group.addProperty("rider", str(rider, "mobileNo"));
        group.addProperty("tripStartKm", call.text("tripStartKm"));
        for (JsonElement e : group.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject().deepCopy();
            order.addProperty("rider", str(rider, "mobileNo"));
            order.addProperty("status", "3");
            order.addProperty("groupId", str(group, "groupId"));
            store.add("orders", order);
        }
        String name = str(group, "groupId") + ".json";
        JsonObject data = new JsonObject();
        data.addProperty("fileUrl", "http://" + call.header("Host") + "/groupOrderFile?groupId=" + str(group, "groupId"));
        data.addProperty("fileName", name);
        data.addProperty("compressedFileName", name);
        data.add("qrPendingTrips", new JsonArray());
        data.addProperty("hasPrevious", "0");
        data.addProperty("hasNext", "0");
        data.addProperty("pageCounter", "1");
        data.addProperty("offset", "0");
        data.addProperty("totalpages", "1");
        return Reply.success(data);
    }

    /** The accepted group's orders as the app stores them, one row each. */
    static Reply groupFile(Store store, Call call) {
        JsonObject group = store.find("groupOrders", "groupId", call.query("groupId"));
        if (group == null || !str(group, "status").equals("3")) return Reply.http(404, "no such file");
        JsonArray rows = new JsonArray();
        for (JsonElement e : group.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("SerialNo", str(o, "orderId").replaceAll("\\D", ""));
            row.addProperty("OrderId", str(o, "orderId"));
            row.addProperty("BillNo", str(o, "awbNo"));
            row.addProperty("Amount", str(o, "amount"));
            row.addProperty("PaymentType", str(o, "paymentType"));
            row.addProperty("ClientId", str(o, "clientId"));
            row.addProperty("OrderStatus", "3");
            row.addProperty("GroupId", str(group, "groupId"));
            rows.add(row);
        }
        return Reply.file("application/json", rows.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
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
            // a picked order carries the time of its last change, the pick
            if (str(o, "status").equals(str(store.settingObject("orderStatusCodes"), "PICKED"))) {
                row.addProperty("PickedTimeStamp", str(o, "updatedAt"));
            }
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("data", rows);
        // the rider's open trips whose QR code is not scanned yet
        JsonArray qrPending = new JsonArray();
        for (JsonObject trip : store.list("trips")) {
            if (!str(trip, "rider").equals(str(rider, "mobileNo")) || !str(trip, "status").equals("OPEN")
                    || str(trip, "qrScanned").equals("true")) continue;
            JsonObject first = trip.getAsJsonArray("orders").size() == 0 ? null
                    : store.find("orders", "orderId", trip.getAsJsonArray("orders").get(0).getAsString());
            JsonObject pending = new JsonObject();
            pending.addProperty("runsheetId", str(trip, "tripId"));
            pending.addProperty("clientId", first == null ? "" : str(first, "clientId"));
            pending.addProperty("isQrCodeScan", "1");
            qrPending.add(pending);
        }
        data.add("qrPendingTrips", qrPending);
        return Reply.success(data);
    }
}
