// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import address.AddressResolver;

import static stubs.server.LoginFeature.riderOf;
import static stubs.server.LoginFeature.sessionExpired;
import static stubs.server.LoginFeature.str;

/**
 * Orders and their states: the rider's orders (pull and the paged order list), going to pick,
 * and each status change the app sends (accept, reject, pick, deliver, to return...). The status
 * codes and which change is allowed from which status come from the seed ("orderTransitions").
 * The customer's name, phone and address go out encrypted with the app's own cipher. Before the
 * rider calls a customer: the reasons he may give (seed "callingReasons", "getCallingReasons"),
 * and the one he gave, kept on the order ("submitCallingReason").
 */
public final class OrderFeature {

    private OrderFeature() {
    }

    static void register(Router router, Store store) {
        router.onCall("pullOrders", call -> pullOrders(store, call));
        router.onCall("getOrderList", call -> orderList(store, call));
        router.onCall("GoingToPick", call -> goingToPick(store, call));
        router.onCall("processorder", call -> processOrder(store, call));
        router.onCall("getCallingReasons", call -> callingReasons(store, call));
        router.onCall("submitCallingReason", call -> submitCallingReason(store, call));
    }

    /**
     * The reasons for calling the customer of one of the rider's orders. The app sends the device's
     * OS where other calls send the session id, so the rider is the one named by uName, with a session.
     */
    static Reply callingReasons(Store store, Call call) {
        JsonObject rider = store.rider(call.text("uName"));
        if (rider == null || !store.hasSession(str(rider, "mobileNo"))) return sessionExpired();
        if (LoginFeature.riderOrder(store, rider, call.text("orderId")) == null) {
            return Reply.failure("404", "Order " + call.text("orderId") + " is not assigned to you");
        }
        JsonObject data = new JsonObject();
        JsonArray reasons = new JsonArray();
        for (JsonObject reason : store.list("callingReasons")) reasons.add(reason.deepCopy());
        data.add("CallingReason", reasons);
        return Reply.success(data);
    }

    /** The rider's reason for calling the order's customer, one of the seed's, kept on the order. */
    static Reply submitCallingReason(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject order = LoginFeature.riderOrder(store, rider, call.text("orderId"));
        if (order == null) return Reply.failure("404", "Order " + call.text("orderId") + " is not assigned to you");
        if (store.find("callingReasons", "id", call.text("reasonId")) == null) {
            return Reply.failure("404", "No calling reason " + call.text("reasonId"));
        }
        order.addProperty("callingReason", call.text("reasonId"));
        order.addProperty("updatedAt", String.valueOf(System.currentTimeMillis()));
        return Reply.success();
    }

    /**
     * A test's own call: what the new-order push of the order tells of its customer and merchant, by the
     * order table's column names: the customer's name (encrypted) and landmark, and the waypoint data
     * (wpData) with the customer's phone, the drop address, the merchant's address and phone, encrypted
     * with the app's own cipher.
     */
    public static Map<String, String> pushDetails(Store store, String orderId) {
        JsonObject order = store.find("orders", "orderId", orderId);
        Map<String, String> push = new LinkedHashMap<>();
        push.put("Name", AddressResolver.encrypt(null, str(order, "customerName")));
        push.put("Landmark", str(order, "landmark"));
        JsonObject wp = new JsonObject();
        wp.addProperty("customerNumber", AddressResolver.encrypt(null, str(order, "customerPhone")));
        wp.addProperty("dropAddress", AddressResolver.encrypt(null, str(order, "address")));
        wp.addProperty("merchantLandmark", AddressResolver.encrypt(null, str(order, "pickupAddress")));
        wp.addProperty("pickupPhone", AddressResolver.encrypt(null, str(order, "pickupPhone")));
        push.put("wpData", wp.toString());
        return push;
    }

    /** The rider's open orders (those not in a final status), personal data encrypted. */
    static Reply pullOrders(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonArray orders = new JsonArray();
        for (JsonObject order : ordersOf(store, rider, call.text("clientId"))) {
            if (!isFinal(store, str(order, "status"))) orders.add(forRider(order));
        }
        JsonObject data = new JsonObject();
        data.add("orders", orders);
        return Reply.success(data);
    }

    /**
     * One page of the rider's orders, pageCounter counted from 1, the page size from the seed: the order
     * the list is opened for (relianceSdpOrderType, where the app puts it), once the rider has taken it (not
     * while it is only offered, status NEW).
     */
    static Reply orderList(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        java.util.List<JsonObject> mine = ordersOf(store, rider, call.text("clientId"));
        mine.removeIf(o -> str(o, "status").equals(str(store.settingObject("orderStatusCodes"), "NEW")));
        mine.removeIf(o -> !str(o, "orderId").equals(call.text("relianceSdpOrderType")));
        String term = call.text("searchTerm").trim().toLowerCase();
        if (!term.isEmpty()) mine.removeIf(o -> !str(o, "orderId").toLowerCase().contains(term));
        int size = store.setting("pageSize", 10);
        int page = Math.max(1, parseInt(call.text("pageCounter"), 1));
        int from = Math.min((page - 1) * size, mine.size());
        int to = Math.min(from + size, mine.size());
        JsonArray rows = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject o = mine.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("slno", String.valueOf(i + 1));
            row.addProperty("orderID", str(o, "orderId"));
            row.addProperty("clientId", str(o, "clientId"));
            row.addProperty("spdOid", str(o, "orderId"));
            row.addProperty("scanStatus", o.has("scan") ? str(o, "scan") : "Deliver");
            row.addProperty("reasonDesc", str(o, "reasonDesc"));
            row.addProperty("isMissing", str(o, "missing").equals("1") ? "1" : "0");
            row.addProperty("amount", str(o, "amount"));
            row.addProperty("paymentType", str(o, "paymentType"));
            row.addProperty("awbNo", str(o, "awbNo"));
            JsonElement items = o.get("items");
            int count = items != null && items.isJsonArray() ? items.getAsJsonArray().size() : 0;
            row.addProperty("totalcount", String.valueOf(count));
            row.addProperty("delivercount", isDelivered(store, str(o, "status")) ? String.valueOf(count) : "0");
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("orders", rows);
        data.addProperty("totalrecords", String.valueOf(mine.size()));
        data.addProperty("totalPages", String.valueOf(Math.max(1, (mine.size() + size - 1) / size)));
        boolean qc = false;
        for (JsonObject o : mine) qc |= str(o, "qc").equals("1");
        data.addProperty("is_qc", qc ? "1" : "0");
        // "1" has the drop list save at once; otherwise the drop summary comes first.
        data.addProperty("flowType", store.setting("deliverFlowType", "0"));
        data.addProperty("pageCounter", String.valueOf(page));
        data.addProperty("hasNext", to < mine.size() ? "1" : "0");
        data.addProperty("hasPrev", page > 1 ? "1" : "0");
        return Reply.success(data);
    }

    static Reply goingToPick(Store store, Call call) {
        String status = store.settingObject("orderStatusCodes").has("GOING_TO_PICK")
                ? store.settingObject("orderStatusCodes").get("GOING_TO_PICK").getAsString() : "";
        return move(store, call, status, "");
    }

    /**
     * A status change: the order must be the rider's and the change allowed from its status; a
     * rejection or return keeps its reason.
     */
    static Reply processOrder(Store store, Call call) {
        return move(store, call, call.text("status"), call.text("reason"));
    }

    private static Reply move(Store store, Call call, String status, String reason) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject order = LoginFeature.riderOrder(store, rider, call.text("orderId"));
        if (order == null) return Reply.failure("404", "Order " + call.text("orderId") + " is not assigned to you");
        String from = str(order, "status");
        if (!allowed(store, from, status)) {
            return Reply.failure("409", "Order " + str(order, "orderId") + " cannot move from status " + from + " to " + status);
        }
        order.addProperty("status", status);
        if (!reason.isEmpty()) order.addProperty("reason", reason);
        if (!call.text("billNo").isEmpty()) order.addProperty("billNo", call.text("billNo"));
        order.addProperty("updatedAt", String.valueOf(System.currentTimeMillis()));
        JsonObject data = new JsonObject();
        data.addProperty("orderId", str(order, "orderId"));
        data.addProperty("status", status);
        return Reply.success(data);
    }

    private static boolean allowed(Store store, String from, String to) {
        JsonElement next = store.settingObject("orderTransitions").get(from);
        if (next == null || !next.isJsonArray()) return false;
        for (JsonElement e : next.getAsJsonArray()) if (e.getAsString().equals(to)) return true;
        return false;
    }

    private static boolean isFinal(Store store, String status) {
        JsonElement next = store.settingObject("orderTransitions").get(status);
        return next == null || !next.isJsonArray() || next.getAsJsonArray().size() == 0;
    }

    private static boolean isDelivered(Store store, String status) {
        JsonElement code = store.settingObject("orderStatusCodes").get("DELIVERED");
        return code != null && code.getAsString().equals(status);
    }

    private static java.util.List<JsonObject> ordersOf(Store store, JsonObject rider, String clientId) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject o : store.list("orders")) {
            if (!str(o, "rider").equals(str(rider, "mobileNo"))) continue;
            if (!clientId.isEmpty() && !clientId.equals("0") && !str(o, "clientId").equals(clientId)) continue;
            out.add(o);
        }
        return out;
    }

    /** The order as it goes to the rider: the customer's personal data encrypted. */
    private static JsonObject forRider(JsonObject order) {
        JsonObject out = order.deepCopy();
        out.remove("rider");
        for (String field : new String[]{"customerName", "customerPhone", "address", "pickupAddress"}) {
            if (out.has(field)) out.addProperty(field, AddressResolver.encrypt(null, str(order, field)));
        }
        return out;
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
