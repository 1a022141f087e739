// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubs.server.LoginFeature.riderOf;
import static stubs.server.LoginFeature.riderOrder;
import static stubs.server.LoginFeature.sessionExpired;
import static stubs.server.LoginFeature.str;

/**
 * Scanning an order's handling units (HUs, seed "handlingUnits": order id to its HU codes): a code
 * of the rider's order is marked scanned on the order, going (no reason) or staying back (with the
 * reason, and the day and slot it is moved to when the reason reschedules it), and the reply counts
 * the order's HUs scanned so far. An HU with QC checks (seed
 * "huQcChecks": HU code to its unit count and questions) is listed without product details until
 * the rider's answers to its checklist are saved on its order. While some HU of an order is not
 * scanned, its items are listed as pending. A flash order is picked at its stores (the order's
 * "stores" in the seed, each with its HUs): a store's HUs are scanned and counted on their own,
 * the store list gives the order's stores with the HUs and CNs (one a store) already picked, and
 * a store is marked picked ("processHyperlocaleOrder": status "1" while a store of the order is
 * still to be picked, "0" once all are). Whether HU codes may be typed by hand is the order's
 * "manualHuEntry" mark.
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
        router.onCall("getStoreDataList", call -> storeList(store, call));
        router.onCall("processHyperlocaleOrder", call -> storePicked(store, call));
        router.onCall("getEditButtonStatus", call -> editStatus(store, call));
    }

    /** Whether the rider may type the HU codes of his order (tripId) by hand: editStatus "1" when the order is marked "manualHuEntry". */
    static Reply editStatus(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject order = riderOrder(store, rider, call.text("tripId"));
        if (order == null) return Reply.failure("404", "Order " + call.text("tripId") + " is not assigned to you");
        JsonObject data = new JsonObject();
        data.addProperty("editStatus", order.has("manualHuEntry") && order.get("manualHuEntry").getAsBoolean() ? "1" : "0");
        return Reply.success(data);
    }

    /** The stores of the rider's flash order (named under tripId), with the HUs and CNs of those already picked. */
    static Reply storeList(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject order = riderOrder(store, rider, call.text("tripId"));
        if (order == null) return Reply.failure("404", "Order " + call.text("tripId") + " is not assigned to you");
        if (!order.has("stores")) return Reply.failure("404", "Order " + call.text("tripId") + " is not picked at stores");
        JsonArray picked = order.has("pickedStores") ? order.getAsJsonArray("pickedStores") : new JsonArray();
        JsonArray rows = new JsonArray();
        int hus = 0, cns = 0;
        for (JsonElement e : order.getAsJsonArray("stores")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("storeId", str(s, "storeId"));
            row.addProperty("storeName", str(s, "storeName"));
            row.addProperty("storeAddress", str(s, "storeAddress"));
            row.addProperty("huCount", String.valueOf(s.getAsJsonArray("hus").size()));
            row.addProperty("totalCn", "1");
            rows.add(row);
            if (picked.contains(s.get("storeId"))) {
                hus += s.getAsJsonArray("hus").size();
                cns++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("alreadyPickedHU", String.valueOf(hus));
        data.addProperty("alreadyPickedCn", String.valueOf(cns));
        data.add("storeData", rows);
        return Reply.success(data);
    }

    /** The store named under storeId is picked for the rider's flash order (tripId); the status says whether one is left. */
    static Reply storePicked(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject order = riderOrder(store, rider, call.text("tripId"));
        if (order == null) return Reply.failure("404", "Order " + call.text("tripId") + " is not assigned to you");
        JsonObject picked = storeOf(order, call.text("storeId"));
        if (picked == null) return Reply.failure("404", "Store " + call.text("storeId") + " is not on order " + str(order, "orderId"));
        JsonArray done = order.has("pickedStores") ? order.getAsJsonArray("pickedStores") : new JsonArray();
        if (!done.contains(picked.get("storeId"))) done.add(picked.get("storeId"));
        order.add("pickedStores", done);
        JsonObject data = new JsonObject();
        data.addProperty("status", done.size() < order.getAsJsonArray("stores").size() ? "1" : "0");
        return Reply.success(data);
    }

    /** The flash order's store named storeId (seed "stores" of the order), or null. */
    private static JsonObject storeOf(JsonObject order, String storeId) {
        if (order.has("stores")) for (JsonElement s : order.getAsJsonArray("stores")) {
            if (str(s.getAsJsonObject(), "storeId").equals(storeId)) return s.getAsJsonObject();
        }
        return null;
    }

    /** The order's HUs scanned so far, each with "0" when going or the reason it stays back. */
    static JsonObject scannedOf(JsonObject order) {
        return order.has("scannedHus") ? order.getAsJsonObject("scannedHus") : new JsonObject();
    }

    /** The HUs of the order's store named storeId, or of all its stores when none is named; else the order's (seed "handlingUnits"). */
    static JsonArray unitsOf(Store store, JsonObject order, String storeId) {
        if (order.has("stores")) {
            JsonArray units = new JsonArray();
            for (JsonElement s : order.getAsJsonArray("stores")) {
                if (storeId.isEmpty() || str(s.getAsJsonObject(), "storeId").equals(storeId)) units.addAll(s.getAsJsonObject().getAsJsonArray("hus"));
            }
            return units;
        }
        JsonElement units = store.settingObject("handlingUnits").get(str(order, "orderId"));
        return units != null && units.isJsonArray() ? units.getAsJsonArray() : new JsonArray();
    }

    /** The HUs of the rider's order (named under orderId) not scanned yet, one page. */
    static Reply unprocessedHus(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        String orderId = call.text("orderId");
        JsonObject order = riderOrder(store, rider, orderId);
        if (order == null) return Reply.failure("404", "Order " + orderId + " is not assigned to you");
        JsonObject scanned = scannedOf(order);
        JsonArray rows = new JsonArray();
        for (JsonElement hu : unitsOf(store, order, "")) {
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
        JsonObject order = riderOrder(store, rider, orderId);
        if (order == null) return Reply.failure("404", "Order " + orderId + " is not assigned to you");
        JsonObject scanned = scannedOf(order);
        JsonArray hus = unitsOf(store, order, "");
        boolean pending = false;
        for (JsonElement hu : hus) pending |= !scanned.has(hu.getAsString());
        JsonArray groups = new JsonArray();
        if (pending && order.has("items")) {
            JsonArray items = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                // The items are packed in the order's HUs in turn; none is missing or rejected yet.
                row.addProperty("assetId", hus.get(items.size() % hus.size()).getAsString());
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

    /** The HUs of the order (named under tripId), or of its store, scanned so far, newest first, with the counts. */
    static Reply scannedList(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        String orderId = str(call.input(), "tripId");
        JsonObject order = riderOrder(store, rider, orderId);
        if (order == null) return Reply.failure("404", "Order " + orderId + " is not assigned to you");
        JsonObject scanned = scannedOf(order);
        JsonArray units = unitsOf(store, order, str(call.input(), "storeId"));
        JsonArray rows = new JsonArray();
        for (java.util.Map.Entry<String, JsonElement> e : scanned.entrySet()) {
            if (units.contains(new com.google.gson.JsonPrimitive(e.getKey()))) rows.add(row(orderId, order, e.getKey()));
        }
        java.util.Collections.reverse(rows.asList());
        JsonObject reply = counts(orderId, units, scanned);
        reply.addProperty("huPagerCounter", String.valueOf(rows.size()));
        reply.add("huData", rows);
        return Reply.success(reply);
    }

    /** The request names the order under tripId, the scanned code under itemtId, and under reasonId and reasonDesc why it stays back. */
    static Reply huCheck(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject in = call.input();
        String orderId = str(in, "tripId");
        String hu = str(in, "itemtId").trim();
        JsonObject order = riderOrder(store, rider, orderId);
        if (order == null) return Reply.failure("404", "Order " + orderId + " is not assigned to you");
        JsonArray codes = unitsOf(store, order, str(in, "storeId"));
        boolean known = false;
        for (JsonElement c : codes) known |= c.getAsString().equalsIgnoreCase(hu);
        if (!known) return Reply.failure("404", "HU " + hu + " is not in order " + orderId);
        JsonObject scanned = scannedOf(order);
        String reasonId = str(in, "reasonId");
        scanned.remove(hu);
        scanned.addProperty(hu, reasonId.isEmpty() ? "0" : reasonId);
        order.add("scannedHus", scanned);
        JsonObject reasons = order.has("scannedReasons") ? order.getAsJsonObject("scannedReasons") : new JsonObject();
        reasons.addProperty(hu, scanned.get(hu).getAsString().equals("0") ? "" : str(in, "reasonDesc"));
        order.add("scannedReasons", reasons);
        if (!str(in, "rescheduleDate").isEmpty()) {
            order.addProperty("rescheduleDate", str(in, "rescheduleDate"));
            order.addProperty("rescheduleSlot", str(in, "rescheduleTime"));
        }

        JsonArray data = new JsonArray();
        JsonObject scannedRow = row(orderId, order, hu);
        scannedRow.addProperty("paymentMode", str(order, "paymentType"));
        boolean qcDue = store.settingObject("huQcChecks").has(hu)
                && !(order.has("qcResults") && order.getAsJsonObject("qcResults").has(hu));
        scannedRow.addProperty("productDetails", qcDue ? "" : "QC not due");
        data.add(scannedRow);
        JsonObject reply = counts(orderId, codes, scanned);
        reply.addProperty("msg", "HU " + hu + " scanned");
        reply.add("data", data);
        Reply success = Reply.success(reply);
        // The app adds a scanned HU to its list with only some of the row's fields, no reason or status: unless the HU's
        // QC is due, which that add starts, the reload code has it fetch the scanned list, rows and all, instead.
        if (!qcDue) success.json.addProperty("error", "code_reload_hu_list");
        return success;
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
        JsonObject order = riderOrder(store, rider, str(in, "customerId"));
        if (order == null) return Reply.failure("404", "Order " + str(in, "customerId") + " is not assigned to you");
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

    /**
     * One scanned HU row of the order: its code, and under cnNumber and reasonId "0" when going or the reason it stays
     * back, with the reason's text; its status and counts (one HU scanned of one), which the row and its info show.
     */
    private static JsonObject row(String orderId, JsonObject order, String hu) {
        String reasonId = scannedOf(order).get(hu).getAsString();
        JsonObject reasons = order.has("scannedReasons") ? order.getAsJsonObject("scannedReasons") : new JsonObject();
        JsonObject row = new JsonObject();
        row.addProperty("flag", hu);
        row.addProperty("huId", hu);
        row.addProperty("cnNumber", reasonId);
        row.addProperty("reasonId", reasonId);
        row.addProperty("reasonDesc", reasons.has(hu) ? reasons.get(hu).getAsString() : "");
        row.addProperty("scannedstatus", reasonId.equals("0") ? "deliver" : "reject");
        row.addProperty("scancount", "1");
        row.addProperty("totalcount", "1");
        row.addProperty("orderId", orderId);
        return row;
    }

    /** The HUs (of the order, or of its store) and their CN (one) in all and scanned so far. */
    private static JsonObject counts(String orderId, JsonArray units, JsonObject scanned) {
        int total = units.size(), done = 0;
        for (JsonElement u : units) if (scanned.has(u.getAsString())) done++;
        JsonObject reply = new JsonObject();
        reply.addProperty("totalHu", String.valueOf(total));
        reply.addProperty("totalProcessedHU", String.valueOf(done));
        reply.addProperty("totalCN", "1");
        reply.addProperty("totalProcessedCN", total > 0 && done == total ? "1" : "0");
        reply.addProperty("orderId", orderId);
        return reply;
    }
}
