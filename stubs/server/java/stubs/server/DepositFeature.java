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
public final class DepositFeature {

    private DepositFeature() {
    }

    static void register(Router router, Store store) {
        router.onPath("/cms/clientdepositlist", call -> clientDepositList(store, call));
        router.onPath("/cms/deposithistory", call -> depositHistory(store, call));
        router.onPath("/cms/getsettlementmode", call -> settlementMode(store, call));
        router.onPath("/cms/proceed", call -> proceed(store, call));
        router.onPath("/cms/confirmcashsubmission", call -> confirmCashSubmission(store, call));
        // Part-settlement: the client's pending cash day by day, each day's deposits ticked one by
        // one or all at once; settle=partial then covers the ticked ones.
        router.onPath("/cms/getorderinfo", call -> orderInfo(store, call));
        router.onPath("/cms/storelist", call -> stores(store, call));
        router.onPath("/cms/refreshtransaction", call -> refreshTransaction(store, call));
        router.onPath("/cms/canceltransaction", call -> cancelTransaction(store, call));
        router.onPath("/cms/partialsettlement", call -> partialSettlement(store, call));
        router.onPath("/cms/daywiseorderdetails", call -> dayDeposits(store, call));
        router.onPath("/cms/dayorderwisedeposit", call -> tick(store, call));
        // The older deposit screen: the cash pending, bill by bill, each paid at the client's
        // counter against an OTP the server gives the client's cashier.
        router.onCall("getDepositHistory", call -> bills(store, call));
        router.onCall("payamount", call -> payBill(store, call));
        router.onCall("getTripData", call -> billOrders(store, call));
    }

    /** The rider's pending cash, summed per client. */
    static Reply clientDepositList(Store store, Call call) {
        JsonObject rider = store.rider(call.text("uName"));
        if (rider == null) return Reply.failure("404", "Rider not found");
        Map<String, BigDecimal> byClient = new LinkedHashMap<>();
        Map<String, java.util.Set<String>> daysOf = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject d : depositsOf(store, rider)) {
            if (!str(d, "status").equals("PENDING")) continue;
            BigDecimal amount = new BigDecimal(str(d, "amount"));
            byClient.merge(str(d, "clientId"), amount, BigDecimal::add);
            daysOf.computeIfAbsent(str(d, "clientId"), k -> new java.util.TreeSet<>()).add(str(d, "date"));
            total = total.add(amount);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> e : byClient.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("clientId", e.getKey());
            JsonObject tenant = store.find("tenants", "clientId", e.getKey());
            row.addProperty("clientName", tenant == null ? "" : str(tenant, "clientName"));
            row.addProperty("amount", e.getValue().toPlainString());
            // settle: "1" full only; "3" full or part, when the cash spans more than one day
            row.addProperty("settle", daysOf.get(e.getKey()).size() > 1 ? "3" : "1");
            rows.add(row);
        }
        JsonObject data = page(store, rows, call.text("pageCount"), "clientDepositList");
        data.addProperty("cashToBeDeposited", total.toPlainString());
        JsonObject waiting = waitingTransaction(store, rider);
        data.addProperty("pendingDepositId", waiting == null ? "" : str(waiting, "depositId"));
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
            // In the words the app reads: a status beginning "Success" gets the success badge, any other the failure one.
            row.addProperty("status", Map.of("DEPOSITED", "Success", "INITIATED", "Pending", "FAILED", "Failed").getOrDefault(str(d, "status"), str(d, "status")));
            row.addProperty("orderCount", str(d, "orderCount"));
            row.add("txnHistory", new JsonArray());
            rows.add(0, row);
        }
        return Reply.success(page(store, rows, call.text("pageCount"), "depositHistoryList"));
    }

    /** The cash a settlement covers: all the client's pending deposits ("full"), or those ticked ("partial"). */
    private static List<JsonObject> settled(Store store, JsonObject rider, String clientId, String settle) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : depositsOf(store, rider)) {
            if (!str(d, "status").equals("PENDING") || !str(d, "clientId").equals(clientId)) continue;
            if (settle.equals("partial") && !str(d, "checked").equals("true")) continue;
            out.add(d);
        }
        return out;
    }

    private static BigDecimal sum(List<JsonObject> deposits) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject d : deposits) total = total.add(new BigDecimal(str(d, "amount")));
        return total;
    }

    private static BigDecimal walletBalance(Store store, JsonObject rider) {
        JsonObject wallet = store.find("wallets", "rider", str(rider, "mobileNo"));
        return wallet == null ? BigDecimal.ZERO : new BigDecimal(str(wallet, "balance"));
    }

    /**
     * The amount to deposit and the ways it may be paid: the wallet alone when it holds enough;
     * when it holds less, what it holds is always taken (a ticked box) and the rest paid at a store.
     */
    static Reply settlementMode(Store store, Call call) {
        JsonObject rider = store.rider(call.text("uName"));
        if (rider == null) return Reply.failure("404", "Rider not found");
        BigDecimal total = sum(settled(store, rider, call.text("clientId"), call.text("settle")));
        if (total.signum() == 0) return Reply.failure("409", "No cash to deposit");
        BigDecimal walletPart = walletPart(store, rider, total);
        JsonArray modes = new JsonArray();
        for (JsonObject m : store.list("depositModes")) {
            JsonObject mode = m.deepCopy();
            boolean wallet = str(m, "id").equals("1");
            mode.addProperty("amt", (wallet ? walletPart : rest(total, walletPart)).toPlainString());
            if (wallet && walletPart.compareTo(total) < 0) {
                mode.addProperty("action", "checkbox");
                mode.addProperty("isDefault", walletPart.signum() > 0 ? "1" : "0");
            }
            boolean enabled = !wallet || walletPart.signum() > 0;
            mode.addProperty("isEnabled", enabled ? "1" : "0");
            if (!enabled) mode.addProperty("isDefault", "0");
            modes.add(mode);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCashToBeDeposited", total.toPlainString());
        data.add("depositMode", modes);
        return Reply.success(data);
    }

    /** What the wallet pays of a deposit: all of it when it holds enough, else what it holds. */
    private static BigDecimal walletPart(Store store, JsonObject rider, BigDecimal total) {
        return walletBalance(store, rider).max(BigDecimal.ZERO).min(total);
    }

    /** What is left for the store once the wallet has paid its part (all of it when the wallet pays none or all). */
    private static BigDecimal rest(BigDecimal total, BigDecimal walletPart) {
        return walletPart.compareTo(total) < 0 ? total.subtract(walletPart) : total;
    }

    /** Checks the chosen modes and the amount against the cash still pending. */
    static Reply proceed(Store store, Call call) {
        JsonObject rider = store.rider(call.text("uName"));
        if (rider == null) return Reply.failure("404", "Rider not found");
        BigDecimal total = sum(settled(store, rider, call.text("clientId"), call.text("settle")));
        if (call.text("amount").isEmpty() || total.compareTo(new BigDecimal(call.text("amount"))) != 0) {
            return Reply.failure("409", "The amount to deposit has changed, please refresh");
        }
        JsonArray chosen = chosenModes(store, call, total, walletPart(store, rider, total));
        if (chosen.size() == 0) return Reply.failure("400", "Select a mode of payment");
        JsonObject data = new JsonObject();
        data.addProperty("amount", total.toPlainString());
        data.add("depositMode", chosen);
        return Reply.success(data);
    }

    /** The modes chosen, each with its share: with two, the wallet pays its part and the store the rest. */
    private static JsonArray chosenModes(Store store, Call call, BigDecimal total, BigDecimal walletPart) {
        JsonArray chosen = new JsonArray();
        if (!call.input().has("depositMode") || !call.input().get("depositMode").isJsonArray()) return chosen;
        for (com.google.gson.JsonElement e : call.input().getAsJsonArray("depositMode")) {
            JsonObject known = store.find("depositModes", "id", str(e.getAsJsonObject(), "id"));
            if (known == null) continue;
            JsonObject mode = new JsonObject();
            mode.addProperty("id", str(known, "id"));
            mode.addProperty("name", str(known, "name"));
            mode.addProperty("title", str(known, "title"));
            mode.addProperty("isCompleted", "0");
            chosen.add(mode);
        }
        for (com.google.gson.JsonElement e : chosen) {
            JsonObject mode = e.getAsJsonObject();
            BigDecimal share = chosen.size() == 1 ? total : str(mode, "id").equals("1") ? walletPart : rest(total, walletPart);
            mode.addProperty("amt", share.toPlainString());
        }
        return chosen;
    }

    /**
     * Submits the deposit: paid from the wallet it is done at once (statusId 2) and the cash leaves
     * the pending list; cash at a store waits (statusId 0) until the store takes it.
     */
    static Reply confirmCashSubmission(Store store, Call call) {
        JsonObject rider = store.rider(call.text("uName"));
        if (rider == null) return Reply.failure("404", "Rider not found");
        List<JsonObject> deposits = settled(store, rider, call.text("clientId"), call.text("settle"));
        BigDecimal total = sum(deposits);
        if (total.signum() == 0 || total.compareTo(new BigDecimal(call.text("amount"))) != 0) {
            return Reply.failure("409", "The amount to deposit has changed, please refresh");
        }
        JsonArray modes = chosenModes(store, call, total, walletPart(store, rider, total));
        if (modes.size() == 0) return Reply.failure("400", "Select a mode of payment");
        boolean wallet = modes.size() == 1 && str(modes.get(0).getAsJsonObject(), "id").equals("1");
        if (wallet && walletBalance(store, rider).compareTo(total) < 0) return Reply.failure("402", "Not enough balance in your wallet");
        // With the store as well, the wallet's part is paid now and the rest waits for the store.
        for (com.google.gson.JsonElement m : modes) {
            JsonObject part = m.getAsJsonObject();
            if (wallet || !str(part, "id").equals("1")) continue;
            store.find("wallets", "rider", str(rider, "mobileNo"))
                    .addProperty("balance", walletBalance(store, rider).subtract(new BigDecimal(str(part, "amt"))).toPlainString());
            part.addProperty("isCompleted", "1");
        }
        String txnId = "TXN" + (44120 + store.list("cmsTransactions").size() + 1);
        for (JsonObject d : deposits) {
            d.addProperty("status", wallet ? "DEPOSITED" : "INITIATED");
            d.addProperty("txnId", txnId);
            d.addProperty("date", java.time.LocalDate.now().toString());
        }
        if (wallet) {
            store.find("wallets", "rider", str(rider, "mobileNo"))
                    .addProperty("balance", walletBalance(store, rider).subtract(total).toPlainString());
            for (com.google.gson.JsonElement m : modes) m.getAsJsonObject().addProperty("isCompleted", "1");
        }
        JsonObject txn = new JsonObject();
        txn.addProperty("depositId", txnId);
        txn.addProperty("rider", str(rider, "mobileNo"));
        txn.addProperty("clientId", call.text("clientId"));
        txn.addProperty("settle", call.text("settle"));
        txn.addProperty("date", java.time.LocalDate.now().toString());
        txn.addProperty("amount", total.toPlainString());
        txn.addProperty("statusId", wallet ? "2" : "0");
        txn.addProperty("wallet", wallet);
        txn.addProperty("tag", wallet ? "Success" : "Pending");
        txn.addProperty("statusMessage", wallet ? "Deposited from your wallet" : "Hand the cash over at the store");
        txn.add("depositMode", modes);
        store.add("cmsTransactions", txn);
        JsonObject data = txn.deepCopy();
        data.remove("rider");
        data.remove("wallet");
        data.addProperty("steps", "");
        return Reply.success(data);
    }

    private static boolean ticked(JsonObject deposit) {
        return str(deposit, "checked").equals("true");
    }

    /** The client's pending deposits of one day (all days when date is null), oldest first. */
    private static List<JsonObject> pendingOf(Store store, JsonObject rider, String clientId, String date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : depositsOf(store, rider)) {
            if (!str(d, "status").equals("PENDING") || !str(d, "clientId").equals(clientId)) continue;
            if (date == null || str(d, "date").equals(date)) out.add(d);
        }
        out.sort(java.util.Comparator.comparing(d -> str(d, "date")));
        return out;
    }

    private static BigDecimal tickedSum(List<JsonObject> deposits) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject d : deposits) if (ticked(d)) total = total.add(new BigDecimal(str(d, "amount")));
        return total;
    }

    private static int tickedCount(List<JsonObject> deposits) {
        int n = 0;
        for (JsonObject d : deposits) if (ticked(d)) n++;
        return n;
    }

    /** The client's pending cash per day: deposits and amount, and how much of it is ticked. */
    static Reply partialSettlement(Store store, Call call) {
        JsonObject rider = store.rider(call.text("uName"));
        if (rider == null) return Reply.failure("404", "Rider not found");
        List<JsonObject> pending = pendingOf(store, rider, call.text("clientId"), null);
        Map<String, List<JsonObject>> byDay = new LinkedHashMap<>();
        for (JsonObject d : pending) byDay.computeIfAbsent(str(d, "date"), k -> new ArrayList<>()).add(d);
        JsonArray days = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : byDay.entrySet()) {
            JsonObject day = new JsonObject();
            day.addProperty("date", e.getKey());
            day.addProperty("orderCount", String.valueOf(e.getValue().size()));
            day.addProperty("checkedOrderCount", String.valueOf(tickedCount(e.getValue())));
            day.addProperty("totalAmt", sum(e.getValue()).toPlainString());
            day.addProperty("checkedAmt", tickedSum(e.getValue()).toPlainString());
            days.add(day);
        }
        JsonObject data = new JsonObject();
        data.add("dayOrderList", days);
        data.addProperty("totalPayable", tickedSum(pending).toPlainString());
        return Reply.success(data);
    }

    /** One day's pending deposits of the client, a page of them, each with its tick. */
    static Reply dayDeposits(Store store, Call call) {
        JsonObject rider = store.rider(call.text("uName"));
        if (rider == null) return Reply.failure("404", "Rider not found");
        List<JsonObject> day = pendingOf(store, rider, call.text("clientId"), call.text("selectedDate"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : day) {
            JsonObject row = new JsonObject();
            row.addProperty("orderId", str(d, "depositId"));
            row.addProperty("posOrderId", str(d, "depositId"));
            row.addProperty("amt", str(d, "amount"));
            row.addProperty("isChecked", ticked(d) ? "1" : "0");
            rows.add(row);
        }
        JsonObject data = page(store, rows, call.text("pageCount"), "parentOrderDetails");
        data.addProperty("date", call.text("selectedDate"));
        data.addProperty("isChecked", !day.isEmpty() && tickedCount(day) == day.size() ? "1" : "0");
        data.addProperty("selectedOrderCount", String.valueOf(tickedCount(day)));
        data.addProperty("totalOrderCount", String.valueOf(day.size()));
        data.addProperty("totalAmount", tickedSum(day).toPlainString());
        return Reply.success(data);
    }

    /** Ticks or unticks one deposit (orderId, orderCheck) or the whole day (dayCheck). */
    static Reply tick(Store store, Call call) {
        JsonObject rider = store.rider(call.text("uName"));
        if (rider == null) return Reply.failure("404", "Rider not found");
        List<JsonObject> day = pendingOf(store, rider, call.text("clientId"), call.text("date"));
        boolean one = !call.text("orderId").isEmpty();
        boolean found = false;
        for (JsonObject d : day) {
            if (one && !str(d, "depositId").equals(call.text("orderId"))) continue;
            d.addProperty("checked", String.valueOf((one ? call.text("orderCheck") : call.text("dayCheck")).equals("1")));
            found = true;
        }
        if (!found) return Reply.failure("404", "No such deposit pending");
        JsonObject data = new JsonObject();
        data.addProperty("dayCheck", one ? "" : call.text("dayCheck"));
        data.addProperty("dayWiseAmount", tickedSum(day).toPlainString());
        data.addProperty("selectedOrderCount", String.valueOf(tickedCount(day)));
        data.addProperty("totalOrderCount", String.valueOf(day.size()));
        data.addProperty("totalPayable", tickedSum(pendingOf(store, rider, call.text("clientId"), null)).toPlainString());
        return Reply.success(data);
    }

    /** The rider's latest deposit still waiting for the cash at a store (statusId 0), or null. */
    private static JsonObject waitingTransaction(Store store, JsonObject rider) {
        JsonObject waiting = null;
        for (JsonObject t : store.list("cmsTransactions")) {
            if (str(t, "rider").equals(str(rider, "mobileNo")) && str(t, "statusId").equals("0")) waiting = t;
        }
        return waiting;
    }

    private static JsonObject transactionOf(Store store, JsonObject rider, String depositId) {
        JsonObject txn = store.find("cmsTransactions", "depositId", depositId);
        return txn == null || !str(txn, "rider").equals(str(rider, "mobileNo")) ? null : txn;
    }

    /** The deposits (one line each) a deposit made covered, and their total. */
    static Reply orderInfo(Store store, Call call) {
        JsonObject rider = store.rider(call.text("uName"));
        if (rider == null) return Reply.failure("404", "Rider not found");
        List<JsonObject> covered = new ArrayList<>();
        for (JsonObject d : depositsOf(store, rider)) {
            if (str(d, "txnId").equals(call.text("depositId")) && str(d, "clientId").equals(call.text("clientId"))) covered.add(d);
        }
        JsonArray lines = new JsonArray();
        for (JsonObject d : covered) {
            JsonObject line = new JsonObject();
            line.addProperty("orderId", str(d, "depositId"));
            line.addProperty("posOrderId", str(d, "depositId"));
            line.addProperty("amt", str(d, "amount"));
            lines.add(line);
        }
        JsonObject data = new JsonObject();
        data.add("data", lines);
        data.addProperty("totalAmount", sum(covered).toPlainString());
        return Reply.success(data);
    }

    /** The client's stores that take cash, nearest first, with their distance from the rider. */
    static Reply stores(Store store, Call call) {
        if (store.rider(call.text("uName")) == null) return Reply.failure("404", "Rider not found");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : store.list("cmsStores")) {
            if (!str(s, "clientId").equals(call.text("clientId"))) continue;
            JsonObject row = s.deepCopy();
            row.remove("clientId");
            double km = distanceKm(call.text("uLat"), call.text("uLong"), str(s, "sLat"), str(s, "sLong"));
            row.addProperty("storeDistance", String.format(java.util.Locale.ROOT, "%.1f km", km));
            row.addProperty("km", km);
            rows.add(row);
        }
        rows.sort(java.util.Comparator.comparingDouble(r -> r.get("km").getAsDouble()));
        JsonArray list = new JsonArray();
        for (JsonObject r : rows) {
            r.remove("km");
            list.add(r);
        }
        JsonObject data = new JsonObject();
        data.add("storeList", list);
        return Reply.success(data);
    }

    private static double distanceKm(String lat1, String lng1, String lat2, String lng2) {
        try {
            double p1 = Math.toRadians(Double.parseDouble(lat1)), p2 = Math.toRadians(Double.parseDouble(lat2));
            double dp = p2 - p1, dl = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
            return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        } catch (NumberFormatException noPosition) {
            return 0;
        }
    }

    /** A deposit's state as it stands now. */
    static Reply refreshTransaction(Store store, Call call) {
        JsonObject rider = store.rider(call.text("uName"));
        if (rider == null) return Reply.failure("404", "Rider not found");
        JsonObject txn = transactionOf(store, rider, call.text("depositId"));
        if (txn == null) return Reply.failure("404", "No such deposit");
        JsonObject data = txn.deepCopy();
        data.remove("rider");
        data.remove("wallet");
        data.addProperty("steps", "");
        return Reply.success(data);
    }

    /**
     * A test's own call: the store takes the cash of a deposit waiting for it. The deposit is done
     * (statusId 2, every mode completed, its cash deposited); gives the data of the push the server
     * sends the device (the extras TransactionDetailsFragment reads), or null when no deposit waits.
     */
    public static JsonObject cashTakenAtStore(Store store, String depositId) {
        synchronized (store) {
            JsonObject txn = store.find("cmsTransactions", "depositId", depositId);
            if (txn == null || !str(txn, "statusId").equals("0")) return null;
            txn.addProperty("statusId", "2");
            txn.addProperty("tag", "Success");
            txn.addProperty("statusMessage", "Your cash was deposited at the store");
            for (com.google.gson.JsonElement m : txn.getAsJsonArray("depositMode")) m.getAsJsonObject().addProperty("isCompleted", "1");
            for (JsonObject d : store.list("deposits")) {
                if (str(d, "txnId").equals(depositId)) d.addProperty("status", "DEPOSITED");
            }
            JsonObject push = txn.deepCopy();
            push.remove("rider");
            push.remove("wallet");
            push.addProperty("steps", "");
            return push;
        }
    }

    /** Cancels a deposit still waiting for the cash: its cash is pending again. */
    static Reply cancelTransaction(Store store, Call call) {
        JsonObject rider = store.rider(call.text("uName"));
        if (rider == null) return Reply.failure("404", "Rider not found");
        JsonObject txn = transactionOf(store, rider, call.text("depositId"));
        if (txn == null) return Reply.failure("404", "No such deposit");
        if (!str(txn, "statusId").equals("0")) return Reply.failure("409", "This deposit can no longer be cancelled");
        txn.addProperty("statusId", "3");
        txn.addProperty("tag", "Cancelled");
        txn.addProperty("statusMessage", "Cancelled by you");
        for (JsonObject d : depositsOf(store, rider)) {
            if (!str(d, "txnId").equals(str(txn, "depositId"))) continue;
            d.addProperty("status", "PENDING");
            d.addProperty("txnId", "");
            d.addProperty("checked", "false");
        }
        JsonObject data = new JsonObject();
        data.add("depositHistoryList", new JsonArray());
        return Reply.success(data);
    }

    /** The key under which a bill's OTP is sent to the client's cashier. */
    static String cashierOf(String depositId) {
        return "bill:" + depositId;
    }

    /** The rider's pending bills (filtered by tripId when one is searched), one page. */
    static Reply bills(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        String term = call.text("tripId").trim().toLowerCase();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : depositsOf(store, rider)) {
            if (!str(d, "status").equals("PENDING") || !str(d, "depositId").toLowerCase().contains(term)) continue;
            if (store.otpSentTo(cashierOf(str(d, "depositId"))) == null) store.sendOtp(cashierOf(str(d, "depositId")), 6);
            JsonObject tenant = store.find("tenants", "clientId", str(d, "clientId"));
            JsonObject bill = new JsonObject();
            bill.addProperty("tripId", str(d, "depositId"));
            bill.addProperty("merchantId", str(d, "clientId"));
            bill.addProperty("merchantName", tenant == null ? "" : str(tenant, "clientName"));
            bill.addProperty("clientId", str(d, "clientId"));
            bill.addProperty("amount", str(d, "amount"));
            bill.addProperty("dt", str(d, "date"));
            bill.addProperty("orderCount", str(d, "orderCount"));
            bill.addProperty("needOtp", "1");
            rows.add(bill);
        }
        JsonObject paged = page(store, rows, call.text("pageCounter"), "express");
        JsonObject data = new JsonObject();
        data.add("express", paged.get("express"));
        data.addProperty("pageCounter", str(paged, "pageCounter"));
        data.addProperty("hasNext", Integer.parseInt(str(paged, "pageCounter")) < Integer.parseInt(str(paged, "totalPageCount")) ? "1" : "0");
        Reply reply = Reply.success(data);
        // This call's success is told in errordesc.
        reply.json.addProperty("errordesc", "success");
        return reply;
    }

    /** The orders a bill of the rider's covers, with the client's name. */
    static Reply billOrders(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        JsonObject bill = store.find("deposits", "depositId", call.text("tripId"));
        if (bill == null || !str(bill, "rider").equals(str(rider, "mobileNo"))) return Reply.failure("404", "No such bill");
        JsonArray orders = new JsonArray();
        if (bill.has("orders")) {
            for (com.google.gson.JsonElement o : bill.getAsJsonArray("orders")) {
                JsonObject order = o.getAsJsonObject().deepCopy();
                order.addProperty("status", str(bill, "status"));
                orders.add(order);
            }
        }
        JsonObject tenant = store.find("tenants", "clientId", str(bill, "clientId"));
        JsonObject data = new JsonObject();
        data.addProperty("tripId", str(bill, "depositId"));
        data.addProperty("clientName", tenant == null ? "" : str(tenant, "clientName"));
        data.add("orderdetails", orders);
        return Reply.success(data);
    }

    /** Pays a bill at the client's counter: the cashier's OTP must match, and the amount the bill's. */
    static Reply payBill(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        JsonObject bill = store.find("deposits", "depositId", call.text("tripId"));
        if (bill == null || !str(bill, "rider").equals(str(rider, "mobileNo")) || !str(bill, "status").equals("PENDING")) {
            return Reply.failure("404", "No such bill pending");
        }
        if (new BigDecimal(str(bill, "amount")).compareTo(new BigDecimal(call.text("amount").trim())) != 0) {
            return Reply.failure("409", "The amount does not match the bill");
        }
        String wrong = store.checkOtp(cashierOf(str(bill, "depositId")), call.text("otp"));
        if (wrong != null) return Reply.failure("401", wrong);
        String txnId = "TXN" + (44120 + store.list("cmsTransactions").size() + 1);
        bill.addProperty("status", "DEPOSITED");
        bill.addProperty("txnId", txnId);
        JsonObject txn = new JsonObject();
        txn.addProperty("depositId", txnId);
        txn.addProperty("rider", str(rider, "mobileNo"));
        txn.addProperty("clientId", str(bill, "clientId"));
        txn.addProperty("amount", str(bill, "amount"));
        txn.addProperty("date", java.time.LocalDate.now().toString());
        txn.addProperty("statusId", "2");
        txn.addProperty("wallet", false);
        store.add("cmsTransactions", txn);
        JsonObject data = new JsonObject();
        data.addProperty("tripId", str(bill, "depositId"));
        return Reply.success(data);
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
