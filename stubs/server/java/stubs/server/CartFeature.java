// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static stubs.server.LoginFeature.riderOf;
import static stubs.server.LoginFeature.sessionExpired;
import static stubs.server.LoginFeature.str;

/**
 * The items of an order of the rider's cart (getItemList: the seed order's "items", one page of
 * "pageSize" at a time, the first page asked for as 0 or 1), none delivered or rejected until the
 * rider saves them (saveItemDetails): then each item keeps whether it goes, how many of it are
 * delivered and taken back, and the reason.
 */
final class CartFeature {

    private CartFeature() {
    }

    static void register(Router router, Store store) {
        router.onCall("getItemList", call -> itemList(store, call));
        router.onCall("saveItemDetails", call -> saveItems(store, call));
    }

    static Reply itemList(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        String orderId = call.text("orderId");
        JsonObject order = LoginFeature.riderOrder(store, rider, orderId);
        if (order == null) return Reply.failure("404", "Order " + orderId + " is not assigned to you");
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
            row.addProperty("isChecked", item.has("isChecked") ? str(item, "isChecked") : "0");
            row.addProperty("reasonId", str(item, "reasonId"));
            row.addProperty("reasonDesc", str(item, "reasonDesc"));
            row.addProperty("deliverCount", item.has("deliverCount") ? str(item, "deliverCount") : "0");
            row.addProperty("rejectCount", item.has("rejectCount") ? str(item, "rejectCount") : "0");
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

    /**
     * The rider's edit of an open tote's items (itemDetails: the app's item rows as JSON): each must
     * be an item of the rider's order, its delivered and taken-back counts making up its quantity.
     */
    static Reply saveItems(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        String orderId = call.text("orderId");
        JsonObject order = LoginFeature.riderOrder(store, rider, orderId);
        if (order == null) return Reply.failure("404", "Order " + orderId + " is not assigned to you");
        java.util.List<JsonObject[]> edits = new java.util.ArrayList<>();
        for (JsonElement e : JsonParser.parseString(call.text("itemDetails")).getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject(), item = null;
            for (JsonElement i : order.getAsJsonArray("items")) {
                if (str(i.getAsJsonObject(), "sku").equals(str(row, "item_id"))) item = i.getAsJsonObject();
            }
            if (item == null) return Reply.failure("404", "Item " + str(row, "item_id") + " is not on order " + orderId);
            if (!String.valueOf(Integer.parseInt(str(item, "qty")) - Integer.parseInt(str(row, "deliverCount"))).equals(str(row, "rejectCount"))) {
                return Reply.failure("400", str(item, "name") + ": " + str(row, "deliverCount") + " delivered and "
                        + str(row, "rejectCount") + " taken back are not the " + str(item, "qty") + " ordered");
            }
            edits.add(new JsonObject[]{item, row});
        }
        for (JsonObject[] edit : edits) {
            for (String key : new String[]{"isChecked", "reasonId", "reasonDesc", "deliverCount", "rejectCount"}) {
                edit[0].addProperty(key, str(edit[1], key));
            }
        }
        return Reply.success();
    }
}
