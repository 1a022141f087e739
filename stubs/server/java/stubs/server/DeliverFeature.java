// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubs.server.LoginFeature.riderOf;
import static stubs.server.LoginFeature.sessionExpired;
import static stubs.server.LoginFeature.str;

/**
 * Picking up and delivering: the rejection reasons (seed "rejectionReasons"), the rider marking an
 * order of the list to go (scan "Deliver") or not (scan "Reject", with its reason), and the
 * summary counts of the rider's open orders before the rider confirms, and the confirmation at the
 * waypoint: an order going is picked (or, once picked, delivered), one staying back is rejected
 * (or, once picked, to be returned), as the seed's orderTransitions allow. Also the days and slots
 * an order can be moved to (seed "rescheduleSlots"), and the count of an order's asset (seed
 * "orderAssets", e.g. plastic bags) taken back at the door, and the next step after the drop
 * summary: the e-way bills its CNs need (seed "orderEwayBills"), its consignments (seed "orderConsignments") to
 * hand over one by one (each scanned or typed CN checked), or collection.
 */
final class DeliverFeature {

    private DeliverFeature() {
    }

    static void register(Router router, Store store) {
        router.onCall("getItemRejectionList", call -> rejectionList(store, call));
        router.onCall("processSingleOrder", call -> processSingleOrder(store, call));
        router.onCall("getConfirmationData", call -> confirmationData(store, call));
        router.onCall("processWaypoint", call -> processWaypoint(store, call));
        router.onCall("reScheduleData", call -> rescheduleSlots(store, call));
        router.onCall("submitAdditionalData", call -> collectAssets(store, call));
        router.onCall("onConfirmation", call -> nextStep(store, call));
        router.onCall("getCnList", call -> consignments(store, call));
        router.onCall("CnPODChecking", call -> checkCn(store, call));
        router.onCall("refreshEwayBillNo", call -> ewayBills(store, call));
        router.onCall("saveEwayBillNo", call -> saveEwayBills(store, call));
    }

    /** The rider's order named under customerId, or null. */
    private static JsonObject riderOrder(Store store, JsonObject rider, Call call) {
        return LoginFeature.riderOrder(store, rider, call.text("customerId"));
    }

    /** The e-way bill numbers (and expiry) the rider has given for the order's CNs (seed "orderEwayBills"). */
    private static JsonObject givenBills(JsonObject order) {
        return order.has("ewayBills") ? order.getAsJsonObject("ewayBills") : new JsonObject();
    }

    /**
     * The order's CNs that need an e-way bill (seed "orderEwayBills"), one row each, with what the rider gave
     * and the CN's e-way bill error (code and description), if the seed has one.
     */
    static Reply ewayBills(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject order = riderOrder(store, rider, call);
        if (order == null) return Reply.failure("404", "Order " + call.text("customerId") + " is not assigned to you");
        JsonElement cns = store.settingObject("orderEwayBills").get(str(order, "orderId"));
        com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
        JsonObject given = givenBills(order);
        if (cns != null) {
            for (JsonElement cn : cns.getAsJsonArray()) {
                String cnNo = str(cn.getAsJsonObject(), "cnNo");
                JsonObject bill = given.has(cnNo) ? given.getAsJsonObject(cnNo) : new JsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("customerId", str(order, "orderId"));
                row.addProperty("orderId", cnNo);
                row.addProperty("pos_order_id", cnNo);
                row.addProperty("ewayflag", "1");
                row.addProperty("ewayBillNo", str(bill, "ewayBillNo"));
                row.addProperty("expiryDate", str(bill, "expiryDate"));
                row.addProperty("isRejected", "0");
                row.addProperty("ewbErrorCode", str(cn.getAsJsonObject(), "ewbErrorCode"));
                row.addProperty("ewbErrorDesc", str(cn.getAsJsonObject(), "ewbErrorDesc"));
                rows.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("customerId", str(order, "orderId"));
        data.addProperty("ewbPageCounter", "1");
        data.addProperty("hasNext", "0");
        data.addProperty("hasPrev", "0");
        data.add("data", rows);
        return Reply.success(data);
    }

    /** Keeps the e-way bill number (12 digits) and expiry the rider gave for each CN of the order that needs one. */
    static Reply saveEwayBills(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject order = riderOrder(store, rider, call);
        if (order == null) return Reply.failure("404", "Order " + call.text("customerId") + " is not assigned to you");
        JsonElement cns = store.settingObject("orderEwayBills").get(str(order, "orderId"));
        JsonElement sent = call.input().get("data");
        com.google.gson.JsonArray bills = sent != null && sent.isJsonArray() ? sent.getAsJsonArray()
                : com.google.gson.JsonParser.parseString(call.text("data").isEmpty() ? "[]" : call.text("data")).getAsJsonArray();
        JsonObject given = givenBills(order);
        for (JsonElement e : bills) {
            JsonObject b = e.getAsJsonObject();
            String cnNo = str(b, "orderId");
            boolean ofOrder = false;
            if (cns != null) for (JsonElement cn : cns.getAsJsonArray()) ofOrder |= str(cn.getAsJsonObject(), "cnNo").equals(cnNo);
            if (!ofOrder) return Reply.failure("404", "CN " + cnNo + " is not on order " + str(order, "orderId"));
            if (!str(b, "ewayBillNo").matches("[0-9]{12}") || str(b, "ewayBill_Expiry").isEmpty()) {
                return Reply.failure("400", "E-way bill of CN " + cnNo + " needs 12 digits and an expiry date");
            }
            JsonObject bill = new JsonObject();
            bill.addProperty("ewayBillNo", str(b, "ewayBillNo"));
            bill.addProperty("expiryDate", str(b, "ewayBill_Expiry"));
            given.add(cnNo, bill);
        }
        order.add("ewayBills", given);
        return Reply.success();
    }

    /**
     * After the drop summary, the rider's order (customerId) goes to the e-way bill refresh ("3") while a CN of it
     * needing an e-way bill (seed "orderEwayBills") has none given, else to its CN list when it has
     * consignments (seed "orderConsignments") not yet checked: to hand over ("2") or, for an order the rider left back,
     * to reject ("1"); else, going with assets still to take back (AssetFeature's stop), to their
     * collection ("5"); else to collection ("0").
     */
    static Reply nextStep(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject order = riderOrder(store, rider, call);
        if (order == null) return Reply.failure("404", "Order " + call.text("customerId") + " is not assigned to you");
        // e-way bills and consignments are handed over at the drop, once the order is picked up
        boolean picked = str(order, "status").equals(str(store.settingObject("orderStatusCodes"), "PICKED"));
        JsonElement bills = picked ? store.settingObject("orderEwayBills").get(str(order, "orderId")) : null;
        boolean billsDue = false;
        if (bills != null) for (JsonElement cn : bills.getAsJsonArray()) billsDue |= !givenBills(order).has(str(cn.getAsJsonObject(), "cnNo"));
        JsonElement cns = picked ? store.settingObject("orderConsignments").get(str(order, "orderId")) : null;
        JsonObject data = new JsonObject();
        // a CN already handed over and checked (CnPODChecking) is not asked for again
        boolean withCns = false;
        if (cns != null) for (JsonElement cn : cns.getAsJsonArray()) {
            withCns |= !order.has("cnsChecked") || !order.getAsJsonArray("cnsChecked").contains(cn.getAsJsonObject().get("cnNo"));
        }
        boolean assetsDue = picked && !str(order, "scan").equals("Reject") && AssetFeature.assetsDue(store, rider, call);
        data.addProperty("data", billsDue ? "3" : withCns ? (str(order, "scan").equals("Reject") ? "1" : "2") : assetsDue ? "5" : "0");
        return Reply.success(data);
    }

    /** The consignments of the rider's order (customerId), one page, for the flow the confirmation gave ("1" reject, "2" deliver). */
    static Reply consignments(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject order = riderOrder(store, rider, call);
        if (order == null) return Reply.failure("404", "Order " + call.text("customerId") + " is not assigned to you");
        JsonElement cns = store.settingObject("orderConsignments").get(str(order, "orderId"));
        com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
        if (cns != null) {
            for (JsonElement cn : cns.getAsJsonArray()) {
                JsonObject row = cn.getAsJsonObject().deepCopy();
                row.addProperty("orderId", str(order, "orderId"));
                row.addProperty("clientId", str(order, "clientId"));
                rows.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("flow", call.text("flow"));
        data.addProperty("screenHeader", (call.text("flow").equals("1") ? "Reject CNs of " : "Deliver CNs of ") + str(order, "orderId"));
        data.addProperty("pageCounter", "1");
        data.addProperty("currentPage", "0");
        data.addProperty("totalPages", "0");
        data.add("cnData", rows);
        return Reply.success(data);
    }

    /**
     * A CN scanned or typed (cnNo) for a row of the CN list (orderId, the row's CN): it must be that
     * CN, a consignment of one of the rider's orders (seed "orderConsignments"); the order keeps it
     * as checked.
     */
    static Reply checkCn(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        String cn = call.text("orderId");
        for (java.util.Map.Entry<String, JsonElement> e : store.settingObject("orderConsignments").entrySet()) {
            JsonObject order = LoginFeature.riderOrder(store, rider, e.getKey());
            boolean ofOrder = false;
            for (JsonElement c : e.getValue().getAsJsonArray()) ofOrder |= str(c.getAsJsonObject(), "cnNo").equals(cn);
            if (!ofOrder || order == null) continue;
            if (!call.text("cnNo").equalsIgnoreCase(cn)) {
                return Reply.failure("400", "CN " + call.text("cnNo") + " is not CN " + cn);
            }
            com.google.gson.JsonArray checked = order.has("cnsChecked") ? order.getAsJsonArray("cnsChecked") : new com.google.gson.JsonArray();
            checked.add(cn);
            order.add("cnsChecked", checked);
            JsonObject data = new JsonObject();
            data.addProperty("cnNumber", cn);
            data.addProperty("orderId", str(order, "orderId"));
            data.addProperty("msg", "CN " + cn + " checked");
            return Reply.success(data);
        }
        return Reply.failure("404", "CN " + cn + " is not on your orders");
    }

    /** Every list of reasons the seed holds, for a rider with a session. */
    static Reply rejectionList(Store store, Call call) {
        if (riderOf(store, call) == null) return sessionExpired();
        JsonObject data = new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> e : store.settingObject("rejectionReasons").entrySet()) {
            data.add(e.getKey(), e.getValue().deepCopy());
        }
        return Reply.success(data);
    }

    /** Marks one of the rider's open orders: with a reason it stays back ("Reject"), else it goes ("Deliver"). */
    static Reply processSingleOrder(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonElement details = call.input().get("orderDetails");
        JsonObject d = details != null && details.isJsonObject() ? details.getAsJsonObject() : new JsonObject();
        JsonObject order = LoginFeature.riderOrder(store, rider, str(d, "orderId"));
        if (order == null) return Reply.failure("404", "Order " + str(d, "orderId") + " is not assigned to you");
        String reason = str(d, "reasonId");
        order.addProperty("scan", reason.isEmpty() ? "Deliver" : "Reject");
        order.addProperty("reasonId", reason);
        order.addProperty("reasonDesc", str(d, "reasonDesc"));
        JsonObject data = new JsonObject();
        data.addProperty("allowEdit", "1");
        data.addProperty("awbNo", str(order, "awbNo"));
        return Reply.success(data);
    }

    /**
     * Counts of the rider's order the summary is for (customerId; the HU scanner sends its task id there and names the
     * order under tripId), while open (taken, not only offered), going or staying back, the cash it carries going,
     * and its HUs scanned (of the store named under storeId, if any) going or staying back with a reason.
     */
    static Reply confirmationData(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject codes = store.settingObject("orderStatusCodes");
        int going = 0, back = 0, husGoing = 0, husBack = 0;
        double cash = 0;
        JsonObject o = riderOrder(store, rider, call);
        if (o == null) o = LoginFeature.riderOrder(store, rider, call.text("tripId"));
        String status = o == null ? "" : str(o, "status");
        if (o != null && !(status.equals(str(codes, "NEW")) || status.equals(str(codes, "DELIVERED"))
                || status.equals(str(codes, "REJECTED")) || status.equals(str(codes, "TO_RETURN")))) {
            if (str(o, "scan").equals("Reject")) {
                back++;
            } else {
                going++;
                if (str(o, "paymentType").equals("COD")) cash += Double.parseDouble(str(o, "amount"));
            }
            JsonObject scanned = HuFeature.scannedOf(o);
            for (JsonElement hu : HuFeature.unitsOf(store, o, call.text("storeId"))) {
                if (!scanned.has(hu.getAsString())) continue;
                if (scanned.get(hu.getAsString()).getAsString().equals("0")) husGoing++; else husBack++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("deliverOrderCount", String.valueOf(going));
        data.addProperty("undeliverOrderCount", String.valueOf(back));
        data.addProperty("deliverHuCount", String.valueOf(husGoing));
        data.addProperty("undeliverHuCount", String.valueOf(husBack));
        data.addProperty("totalOrderCount", String.valueOf(going + back));
        data.addProperty("partialDeliverCount", "0");
        data.addProperty("amountcollected", String.format(java.util.Locale.ROOT, "%.2f", cash));
        return Reply.success(data);
    }

    /**
     * The waypoint's order (customerId) moves on as its scan says. The reply carries the outcome as
     * the app applies it to its own order (CnListController.updateOrderStatus: "5" a drop delivered,
     * "8" rejected, "9" to return); a pick has none there, the app takes it from the pending orders
     * it reloads next (the pick's time being the order's last change).
     */
    static Reply processWaypoint(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject order = riderOrder(store, rider, call);
        if (order == null) return Reply.failure("404", "Order " + call.text("customerId") + " is not assigned to you");
        JsonObject codes = store.settingObject("orderStatusCodes");
        boolean back = str(order, "scan").equals("Reject");
        String[] targets = back ? new String[]{"REJECTED", "TO_RETURN"} : new String[]{"PICKED", "DELIVERED"};
        JsonElement next = store.settingObject("orderTransitions").get(str(order, "status"));
        for (String target : targets) {
            String code = str(codes, target);
            if (next != null && next.isJsonArray() && next.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(code))) {
                order.addProperty("status", code);
                // the cash the rider took for it (paid entries "2-amount-cash", joined by "<=>")
                double cash = 0;
                for (String entry : call.text("transactionStatus").split("<=>")) {
                    String[] parts = entry.split("-");
                    if (parts.length == 3 && parts[0].equals("2") && parts[2].equals("cash")) cash += Double.parseDouble(parts[1]);
                }
                if (cash > 0) order.addProperty("cashCollected", String.valueOf(cash));
                order.remove("scan");
                order.addProperty("updatedAt", String.valueOf(System.currentTimeMillis()));
                JsonObject data = new JsonObject();
                data.addProperty("status", target.equals("DELIVERED") ? "5" : target.equals("PICKED") ? "" : code);
                return Reply.success(data);
            }
        }
        return Reply.failure("409", "Order " + str(order, "orderId") + " cannot move on from status " + str(order, "status"));
    }

    /** The days (from tomorrow, seed "rescheduleSlots" days of them) and slots the rider's order (customerId) may move to. */
    static Reply rescheduleSlots(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject order = LoginFeature.riderOrder(store, rider, str(call.input(), "customerId"));
        if (order == null) return Reply.failure("404", "Order " + str(call.input(), "customerId") + " is not assigned to you");
        JsonObject setting = store.settingObject("rescheduleSlots");
        com.google.gson.JsonArray days = new com.google.gson.JsonArray();
        java.time.LocalDate today = java.time.LocalDate.now();
        for (int i = 1; setting.has("days") && i <= setting.get("days").getAsInt(); i++) {
            JsonObject day = new JsonObject();
            day.addProperty("date", today.plusDays(i).toString());
            day.add("slots", setting.get("slots").deepCopy());
            days.add(day);
        }
        JsonObject data = new JsonObject();
        data.add("data", days);
        return Reply.success(data);
    }

    /** Keeps on the rider's order the count of its asset (seed "orderAssets", e.g. plastic bags) taken back, up to its most. */
    static Reply collectAssets(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject in = call.input();
        JsonObject order = LoginFeature.riderOrder(store, rider, str(in, "orderId"));
        if (order == null) return Reply.failure("404", "Order " + str(in, "orderId") + " is not assigned to you");
        JsonElement asset = store.settingObject("orderAssets").get(str(order, "orderId"));
        if (asset == null || !str(asset.getAsJsonObject(), "assetId").equals(str(in, "assetId"))) {
            return Reply.failure("404", "Asset " + str(in, "assetId") + " is not on order " + str(order, "orderId"));
        }
        int quantity;
        try {
            quantity = Integer.parseInt(str(in, "collectedQty"));
        } catch (NumberFormatException e) {
            return Reply.failure("400", "Quantity " + str(in, "collectedQty") + " is not a number");
        }
        if (quantity < 0 || quantity > Integer.parseInt(str(asset.getAsJsonObject(), "maxAssetQty"))) {
            return Reply.failure("400", "At most " + str(asset.getAsJsonObject(), "maxAssetQty") + " can be taken back");
        }
        JsonObject collected = order.has("assetsCollected") ? order.getAsJsonObject("assetsCollected") : new JsonObject();
        collected.addProperty(str(in, "assetType"), quantity);
        order.add("assetsCollected", collected);
        return Reply.success();
    }
}
