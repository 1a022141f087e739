// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stubs.server.LoginFeature.riderOf;
import static stubs.server.LoginFeature.sessionExpired;
import static stubs.server.LoginFeature.str;

/**
 * The items of an order of the rider's cart (getItemList: the seed order's "items", one page of
 * "pageSize" at a time, the first page asked for as 0 or 1), none delivered or rejected yet.
 */
final class CartFeature {

    private CartFeature() {
    }

    static void register(Router router, Store store) {
        router.onCall("getItemList", call -> itemList(store, call));
    }

    static Reply itemList(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        String orderId = call.text("orderId");
        JsonObject order = store.find("orders", "orderId", orderId);
        if (order == null || !str(order, "rider").equals(str(rider, "mobileNo"))) {
            return Reply.failure("404", "Order " + orderId + " is not assigned to you");
        }
        JsonArray items = order.has("items") ? order.getAsJsonArray("items") : new JsonArray();
        int size = store.setting("pageSize", 10);
        int page;
        try {
            page = Math.max(1, Integer.parseInt(call.text("pageCounter")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int from = Math.min((page - 1) * size, items.size());
        int to = Math.min(from + size, items.size());
        JsonArray rows = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("category", "1");
            row.addProperty("item_id", str(item, "sku"));
            row.addProperty("is_food", "0");
            row.addProperty("item_name", str(item, "name"));
            row.addProperty("unit_price", "0");
            row.addProperty("quantity", str(item, "qty"));
            row.addProperty("isChecked", "0");
            row.addProperty("reasonId", "");
            row.addProperty("reasonDesc", "");
            row.addProperty("deliverCount", "0");
            row.addProperty("rejectCount", "0");
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderId", orderId);
        data.add("orderItemDetails", rows);
        data.addProperty("totalrecords", items.size());
        data.addProperty("countPerPage", size);
        data.addProperty("pageCounter", page);
        data.addProperty("hasPrev", page > 1 ? 1 : 0);
        data.addProperty("hasNext", to < items.size() ? 1 : 0);
        return Reply.success(data);
    }
}
