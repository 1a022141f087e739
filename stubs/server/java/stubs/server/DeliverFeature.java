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
 * "orderAssets", e.g. plastic bags) taken back at the door.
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
        JsonObject order = store.find("orders", "orderId", str(d, "orderId"));
        if (order == null || !str(order, "rider").equals(str(rider, "mobileNo"))) {
            return Reply.failure("404", "Order " + str(d, "orderId") + " is not assigned to you");
        }
        String reason = str(d, "reasonId");
        order.addProperty("scan", reason.isEmpty() ? "Deliver" : "Reject");
        order.addProperty("reasonId", reason);
        order.addProperty("reasonDesc", str(d, "reasonDesc"));
        JsonObject data = new JsonObject();
        data.addProperty("allowEdit", "1");
        data.addProperty("awbNo", str(order, "awbNo"));
        return Reply.success(data);
    }

    /** Counts of the rider's open orders going and staying back, and the cash the going ones carry. */
    static Reply confirmationData(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject codes = store.settingObject("orderStatusCodes");
        int going = 0, back = 0;
        double cash = 0;
        for (JsonObject o : store.list("orders")) {
            if (!str(o, "rider").equals(str(rider, "mobileNo"))) continue;
            String status = str(o, "status");
            if (status.equals(str(codes, "DELIVERED")) || status.equals(str(codes, "REJECTED")) || status.equals(str(codes, "TO_RETURN"))) continue;
            if (str(o, "scan").equals("Reject")) {
                back++;
            } else {
                going++;
                if (str(o, "paymentType").equals("COD")) cash += Double.parseDouble(str(o, "amount"));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("deliverOrderCount", String.valueOf(going));
        data.addProperty("undeliverOrderCount", String.valueOf(back));
        data.addProperty("deliverHuCount", "0");
        data.addProperty("undeliverHuCount", "0");
        data.addProperty("totalOrderCount", String.valueOf(going + back));
        data.addProperty("partialDeliverCount", "0");
        data.addProperty("amountcollected", String.format(java.util.Locale.ROOT, "%.2f", cash));
        return Reply.success(data);
    }

    /** The waypoint's order (customerId) moves on as its scan says; the reply carries its new status. */
    static Reply processWaypoint(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject order = store.find("orders", "orderId", call.text("customerId"));
        if (order == null || !str(order, "rider").equals(str(rider, "mobileNo"))) {
            return Reply.failure("404", "Order " + call.text("customerId") + " is not assigned to you");
        }
        JsonObject codes = store.settingObject("orderStatusCodes");
        boolean back = str(order, "scan").equals("Reject");
        String[] targets = back ? new String[]{"REJECTED", "TO_RETURN"} : new String[]{"PICKED", "DELIVERED"};
        JsonElement next = store.settingObject("orderTransitions").get(str(order, "status"));
        for (String target : targets) {
            String code = str(codes, target);
            if (next != null && next.isJsonArray() && next.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(code))) {
                order.addProperty("status", code);
                order.remove("scan");
                JsonObject data = new JsonObject();
                data.addProperty("status", code);
                return Reply.success(data);
            }
        }
        return Reply.failure("409", "Order " + str(order, "orderId") + " cannot move on from status " + str(order, "status"));
    }

    /** The days (from tomorrow, seed "rescheduleSlots" days of them) and slots the rider's order (customerId) may move to. */
    static Reply rescheduleSlots(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject order = store.find("orders", "orderId", str(call.input(), "customerId"));
        if (order == null || !str(order, "rider").equals(str(rider, "mobileNo"))) {
            return Reply.failure("404", "Order " + str(call.input(), "customerId") + " is not assigned to you");
        }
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
        JsonObject order = store.find("orders", "orderId", str(in, "orderId"));
        if (order == null || !str(order, "rider").equals(str(rider, "mobileNo"))) {
            return Reply.failure("404", "Order " + str(in, "orderId") + " is not assigned to you");
        }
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
