// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.LoginFeature.str;

/**
 * Cash deposits (CMS): the cash the rider still holds, per client, and the history of deposits
 * made. The rider is named by uName (the employee code); lists come in pages (pageCount from 1).
 */
final class DepositFeature {

    private DepositFeature() {
    }

    static void register(Router router, Store store) {
        router.onPath("/cms/clientdepositlist", call -> clientDepositList(store, call));
        router.onPath("/cms/deposithistory", call -> depositHistory(store, call));
    }

    /** The rider's pending cash, summed per client. */
    static Reply clientDepositList(Store store, Call call) {
        JsonObject rider = store.rider(call.text("uName"));
        if (rider == null) return Reply.failure("404", "Rider not found");
        Map<String, BigDecimal> byClient = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject d : depositsOf(store, rider)) {
            if (!str(d, "status").equals("PENDING")) continue;
            BigDecimal amount = new BigDecimal(str(d, "amount"));
            byClient.merge(str(d, "clientId"), amount, BigDecimal::add);
            total = total.add(amount);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> e : byClient.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("clientId", e.getKey());
            JsonObject tenant = store.find("tenants", "clientId", e.getKey());
            row.addProperty("clientName", tenant == null ? "" : str(tenant, "clientName"));
            row.addProperty("amount", e.getValue().toPlainString());
            row.addProperty("settle", "0");
            rows.add(row);
        }
        JsonObject data = page(store, rows, call.text("pageCount"), "clientDepositList");
        data.addProperty("cashToBeDeposited", total.toPlainString());
        return Reply.success(data);
    }

    /** The rider's deposits already made, newest first, filtered by a search term if one is given. */
    static Reply depositHistory(Store store, Call call) {
        JsonObject rider = store.rider(call.text("uName"));
        if (rider == null) return Reply.failure("404", "Rider not found");
        String term = call.text("searchTerm").trim().toLowerCase();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : depositsOf(store, rider)) {
            if (str(d, "status").equals("PENDING")) continue;
            JsonObject tenant = store.find("tenants", "clientId", str(d, "clientId"));
            String clientName = tenant == null ? "" : str(tenant, "clientName");
            if (!term.isEmpty() && !str(d, "txnId").toLowerCase().contains(term) && !clientName.toLowerCase().contains(term)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("txnId", str(d, "txnId"));
            row.addProperty("clientId", str(d, "clientId"));
            row.addProperty("clientName", clientName);
            row.addProperty("amount", str(d, "amount"));
            row.addProperty("date", str(d, "date"));
            row.addProperty("status", str(d, "status"));
            row.addProperty("orderCount", str(d, "orderCount"));
            row.add("txnHistory", new JsonArray());
            rows.add(0, row);
        }
        return Reply.success(page(store, rows, call.text("pageCount"), "depositHistoryList"));
    }

    private static List<JsonObject> depositsOf(Store store, JsonObject rider) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : store.list("deposits")) {
            if (str(d, "rider").equals(str(rider, "mobileNo"))) out.add(d);
        }
        return out;
    }

    private static JsonObject page(Store store, List<JsonObject> rows, String pageText, String listName) {
        int size = store.setting("pageSize", 10);
        int page;
        try {
            page = Math.max(1, Integer.parseInt(pageText.trim()));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int pages = Math.max(1, (rows.size() + size - 1) / size);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, rows.size()); i++) list.add(rows.get(i));
        JsonObject data = new JsonObject();
        data.add(listName, list);
        data.addProperty("pageCounter", String.valueOf(page));
        data.addProperty("totalPageCount", String.valueOf(pages));
        return data;
    }
}
