// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubs.server.LoginFeature.riderOf;
import static stubs.server.LoginFeature.sessionExpired;
import static stubs.server.LoginFeature.str;

/**
 * Scanning an order's handling units (HUs, seed "handlingUnits": order id to its HU codes): a code
 * of the rider's order is marked scanned on the order, going (no reason) or staying back (with the
 * reason, and the day and slot it is moved to when the reason reschedules it), and the reply counts
 * the order's HUs scanned so far. An HU with QC checks (seed
 * "huQcChecks": HU code to its unit count and questions) is listed without product details until
 * the rider's answers to its checklist are saved on its order. While some HU of an order is not
 * scanned, its items are listed as pending.
 */
final class HuFeature {

    private HuFeature() {
    }

    static void register(Router router, Store store) {
        router.onCall("getLatestScannedHuList", call -> scannedList(store, call));
        router.onCall("HUChecking", call -> huCheck(store, call));
        router.onCall("getQcData", call -> qcData(store, call));
        router.onCall("saveQc", call -> saveQc(store, call));
        router.onCall("pendingitems", call -> pendingItems(store, call));
        router.onCall("getUnProcessedHuList", call -> unprocessedHus(store, call));
    }

    /** The HUs of the rider's order (named under orderId) not scanned yet, one page. */
    static Reply unprocessedHus(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        String orderId = call.text("orderId");
        JsonObject order = store.find("orders", "orderId", orderId);
        if (order == null || !str(order, "rider").equals(str(rider, "mobileNo"))) {
            return Reply.failure("404", "Order " + orderId + " is not assigned to you");
        }
        JsonObject scanned = order.has("scannedHus") ? order.getAsJsonObject("scannedHus") : new JsonObject();
        JsonElement hus = store.settingObject("handlingUnits").get(orderId);
        JsonArray rows = new JsonArray();
        if (hus != null) for (JsonElement hu : hus.getAsJsonArray()) {
            if (scanned.has(hu.getAsString())) continue;
            JsonObject row = new JsonObject();
            row.addProperty("huId", hu.getAsString());
            rows.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("huPageCounter", "1");
        reply.add("huData", rows);
        return Reply.success(reply);
    }

    /** The items of the rider's order (customerId) while some of its HUs are not scanned yet; none once all are. */
    static Reply pendingItems(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        String orderId = call.text("customerId");
        JsonObject order = store.find("orders", "orderId", orderId);
        if (order == null || !str(order, "rider").equals(str(rider, "mobileNo"))) {
            return Reply.failure("404", "Order " + orderId + " is not assigned to you");
        }
        JsonObject scanned = order.has("scannedHus") ? order.getAsJsonObject("scannedHus") : new JsonObject();
        JsonElement hus = store.settingObject("handlingUnits").get(orderId);
        boolean pending = false;
        if (hus != null) for (JsonElement hu : hus.getAsJsonArray()) pending |= !scanned.has(hu.getAsString());
        JsonArray groups = new JsonArray();
        if (pending && order.has("items")) {
            JsonArray items = new JsonArray();
            JsonArray packed = hus.getAsJsonArray();
            for (JsonElement e : order.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                // The items are packed in the order's HUs in turn; none is missing or rejected yet.
                row.addProperty("assetId", packed.get(items.size() % packed.size()).getAsString());
                row.addProperty("reasonId", "");
                row.addProperty("reasonDesc", "");
                row.addProperty("missingDetails", "");
                row.addProperty("item_id", str(item, "sku"));
                row.addProperty("item_name", str(item, "name"));
                row.addProperty("quantity", str(item, "qty"));
                row.addProperty("category", "1");
                row.addProperty("prnt_id", "");
                items.add(row);
            }
            JsonObject group = new JsonObject();
            group.addProperty("orderId", orderId);
            group.add("orderItemDetails", items);
            groups.add(group);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("totalrecords", String.valueOf(groups.size()));
        reply.addProperty("pageCounter", "1");
        reply.addProperty("hasPrevious", "0");
        reply.addProperty("hasNext", "0");
        reply.add("data", groups);
        return Reply.success(reply);
    }

    /** The HUs of the order (named under tripId) scanned so far, newest first, with the counts. */
    static Reply scannedList(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        String orderId = str(call.input(), "tripId");
        JsonObject order = store.find("orders", "orderId", orderId);
        if (order == null || !str(order, "rider").equals(str(rider, "mobileNo"))) {
            return Reply.failure("404", "Order " + orderId + " is not assigned to you");
        }
        JsonObject scanned = order.has("scannedHus") ? order.getAsJsonObject("scannedHus") : new JsonObject();
        JsonArray rows = new JsonArray();
        for (java.util.Map.Entry<String, JsonElement> e : scanned.entrySet()) rows.add(row(orderId, e.getKey(), e.getValue().getAsString()));
        JsonObject reply = counts(store, orderId, scanned);
        reply.addProperty("huPagerCounter", String.valueOf(rows.size()));
        reply.add("huData", rows);
        return Reply.success(reply);
    }

    /** The request names the order under tripId and the scanned code under itemtId. */
    static Reply huCheck(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject in = call.input();
        String orderId = str(in, "tripId");
        String hu = str(in, "itemtId").trim();
        JsonObject order = store.find("orders", "orderId", orderId);
        if (order == null || !str(order, "rider").equals(str(rider, "mobileNo"))) {
            return Reply.failure("404", "Order " + orderId + " is not assigned to you");
        }
        JsonElement units = store.settingObject("handlingUnits").get(orderId);
        JsonArray codes = units != null && units.isJsonArray() ? units.getAsJsonArray() : new JsonArray();
        boolean known = false;
        for (JsonElement c : codes) known |= c.getAsString().equalsIgnoreCase(hu);
        if (!known) return Reply.failure("404", "HU " + hu + " is not in order " + orderId);
        JsonObject scanned = order.has("scannedHus") ? order.getAsJsonObject("scannedHus") : new JsonObject();
        String reasonId = str(in, "reasonId");
        scanned.addProperty(hu, reasonId.isEmpty() ? "0" : reasonId);
        order.add("scannedHus", scanned);
        if (!str(in, "rescheduleDate").isEmpty()) {
            order.addProperty("rescheduleDate", str(in, "rescheduleDate"));
            order.addProperty("rescheduleSlot", str(in, "rescheduleTime"));
        }

        JsonArray data = new JsonArray();
        JsonObject scannedRow = row(orderId, hu, scanned.get(hu).getAsString());
        scannedRow.addProperty("paymentMode", str(order, "paymentType"));
        boolean qcDue = store.settingObject("huQcChecks").has(hu)
                && !(order.has("qcResults") && order.getAsJsonObject("qcResults").has(hu));
        scannedRow.addProperty("productDetails", qcDue ? "" : "QC not due");
        data.add(scannedRow);
        JsonObject reply = counts(store, orderId, scanned);
        reply.addProperty("msg", "HU " + hu + " scanned");
        reply.add("data", data);
        return Reply.success(reply);
    }

    /** The checklist of the HU named under huId: one page a unit, one switch a question. */
    static Reply qcData(Store store, Call call) {
        if (riderOf(store, call) == null) return sessionExpired();
        String hu = str(call.input(), "huId");
        JsonElement checks = store.settingObject("huQcChecks").get(hu);
        if (checks == null || !checks.isJsonObject()) return Reply.failure("404", "HU " + hu + " has no QC checks");
        JsonArray questions = new JsonArray();
        for (JsonElement q : checks.getAsJsonObject().getAsJsonArray("questions")) {
            JsonObject id = new JsonObject();
            id.addProperty("id", str(q.getAsJsonObject(), "id"));
            JsonArray ids = new JsonArray();
            ids.add(id);
            JsonObject question = new JsonObject();
            question.add("qc_id", ids);
            question.addProperty("qc_label", str(q.getAsJsonObject(), "label"));
            question.addProperty("value", str(q.getAsJsonObject(), "value"));
            question.addProperty("mandatory", "1");
            question.addProperty("isParent", "0");
            questions.add(question);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("huId", hu);
        reply.addProperty("orderId", str(call.input(), "orderId"));
        reply.addProperty("quantity", str(checks.getAsJsonObject(), "quantity"));
        reply.add("qcList", questions);
        reply.add("qcResult", new JsonArray());
        return Reply.success(reply);
    }

    /** Keeps the answers (qcResult) to the HU's checklist on the order named under customerId. */
    static Reply saveQc(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject in = call.input();
        String hu = str(in, "huId");
        JsonObject order = store.find("orders", "orderId", str(in, "customerId"));
        if (order == null || !str(order, "rider").equals(str(rider, "mobileNo"))) {
            return Reply.failure("404", "Order " + str(in, "customerId") + " is not assigned to you");
        }
        JsonElement answers = com.google.gson.JsonParser.parseString(str(in, "qcResult"));
        boolean passed = true;
        for (JsonElement unit : answers.getAsJsonArray()) {
            for (JsonElement r : unit.getAsJsonObject().getAsJsonArray("result")) {
                passed &= str(r.getAsJsonObject(), "result").equalsIgnoreCase("YES");
            }
        }
        JsonObject results = order.has("qcResults") ? order.getAsJsonObject("qcResults") : new JsonObject();
        results.add(hu, answers);
        order.add("qcResults", results);
        JsonObject reply = new JsonObject();
        reply.addProperty("huId", hu);
        reply.addProperty("orderId", str(order, "orderId"));
        reply.addProperty("buttonState", passed ? "QC PASSED" : "QC FAILED");
        return Reply.success(reply);
    }

    /** One HU row: its code, and under cnNumber "0" when going or the reason it stays back. */
    private static JsonObject row(String orderId, String hu, String cnNumber) {
        JsonObject row = new JsonObject();
        row.addProperty("flag", hu);
        row.addProperty("huId", hu);
        row.addProperty("cnNumber", cnNumber);
        row.addProperty("orderId", orderId);
        return row;
    }

    /** The order's HUs and CN (one an order) in all and scanned so far. */
    private static JsonObject counts(Store store, String orderId, JsonObject scanned) {
        JsonElement units = store.settingObject("handlingUnits").get(orderId);
        int total = units != null && units.isJsonArray() ? units.getAsJsonArray().size() : 0;
        JsonObject reply = new JsonObject();
        reply.addProperty("totalHu", String.valueOf(total));
        reply.addProperty("totalProcessedHU", String.valueOf(scanned.size()));
        reply.addProperty("totalCN", "1");
        reply.addProperty("totalProcessedCN", total > 0 && scanned.size() == total ? "1" : "0");
        reply.addProperty("orderId", orderId);
        return reply;
    }
}
