// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import static stubs.server.LoginFeature.str;

/**
 * Payouts and the wallet: the rider's balance (seed "wallets": balance and the part withheld),
 * the payouts credited to it and what was paid out of it (cash deposits from the wallet,
 * withdrawals), newest first.
 */
final class PayoutFeature {

    private PayoutFeature() {
    }

    static void register(Router router, Store store) {
        router.onCall("getpayoutdetails", call -> payoutDetails(store, call));
        router.onCall("fetchAllTransactions", call -> allTransactions(store, call));
        router.onCall("GetOTPWithdrawl", call -> withdrawalOtp(store, call));
        router.onCall("TransferAmount", call -> transfer(store, call));
        router.onCall("getBonusStatus", call -> bonusStatuses(store, call));
        router.onCall("myBankDetails", call -> myBankDetails(store, call));
        router.onCall("getBranches", call -> branches(store, call));
        router.onCall("getAreas", call -> areas(store, call));
        router.onCall("friendReferral", call -> refer(store, call));
        router.onCall("getReferralHistory", call -> referrals(store, call));
        router.onCall("getBonusDetails", call -> bonusDetails(store, call));
    }

    static JsonObject walletOf(Store store, JsonObject rider) {
        JsonObject wallet = store.find("wallets", "rider", str(rider, "mobileNo"));
        if (wallet == null) {
            wallet = new JsonObject();
            wallet.addProperty("rider", str(rider, "mobileNo"));
            wallet.addProperty("balance", "0.00");
            store.add("wallets", wallet);
        }
        return wallet;
    }

    static BigDecimal amount(JsonObject o, String field) {
        String text = str(o, field);
        return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
    }

    /** The balance, what of it may be withdrawn, the payouts still pending, and the passbook. */
    static Reply payoutDetails(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        JsonObject wallet = walletOf(store, rider);
        BigDecimal balance = amount(wallet, "balance");
        BigDecimal pending = BigDecimal.ZERO;
        for (JsonObject p : store.list("payouts")) {
            if (str(p, "rider").equals(str(rider, "mobileNo")) && str(p, "status").equals("PENDING")) pending = pending.add(amount(p, "amount"));
        }
        JsonArray newestFirst = passbook(store, rider);
        JsonObject myWallet = new JsonObject();
        myWallet.addProperty("balance", balance.toPlainString());
        myWallet.addProperty("withdrawableBalance", balance.subtract(amount(wallet, "withheld")).max(BigDecimal.ZERO).toPlainString());
        myWallet.addProperty("pendingBalance", pending.toPlainString());
        myWallet.addProperty("minWithdraw", store.setting("minWithdraw", "100"));
        myWallet.addProperty("maxWithdraw", store.setting("maxWithdraw", "25000"));
        JsonObject data = new JsonObject();
        data.addProperty("phoneNumber", str(rider, "mobileNo"));
        data.add("myWallet", myWallet);
        JsonObject bank = store.find("bankAccounts", "rider", str(rider, "mobileNo"));
        if (bank != null) {
            JsonObject myBank = bank.deepCopy();
            myBank.remove("rider");
            data.add("myBankDetails", myBank);
        }
        data.add("transactions", newestFirst);
        return Reply.success(data);
    }

    /** What went into and out of the rider's wallet, newest first. */
    static JsonArray passbook(Store store, JsonObject rider) {
        JsonArray transactions = new JsonArray();
        for (JsonObject p : store.list("payouts")) {
            if (!str(p, "rider").equals(str(rider, "mobileNo"))) continue;
            transactions.add(entry("Payout", String.format("%s-%02d-01", str(p, "year"), Integer.parseInt(str(p, "month"))),
                    str(p, "amount"), str(p, "status"), str(p, "payoutId")));
        }
        for (JsonObject t : store.list("cmsTransactions")) {
            if (str(t, "rider").equals(str(rider, "mobileNo")) && str(t, "statusId").equals("2") && str(t, "wallet").equals("true")) {
                transactions.add(entry("Cash deposit", str(t, "date"), "-" + str(t, "amount"), "DEBITED", str(t, "depositId")));
            }
        }
        for (JsonObject w : store.list("withdrawals")) {
            if (str(w, "rider").equals(str(rider, "mobileNo"))) {
                transactions.add(entry("Withdrawal", str(w, "date"), "-" + str(w, "amount"), str(w, "status"), str(w, "withdrawalId")));
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = transactions.size() - 1; i >= 0; i--) newestFirst.add(transactions.get(i));
        return newestFirst;
    }

    /** The whole passbook, for the transactions screen's "all" tab. */
    static Reply allTransactions(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        JsonArray all = passbook(store, rider);
        JsonObject data = new JsonObject();
        data.add("allTransaction", all);
        data.addProperty("offset", "0");
        data.addProperty("count", String.valueOf(all.size()));
        return Reply.success(data);
    }

    /** Why an amount can't be withdrawn now, or null when it can. */
    private static String refusal(Store store, JsonObject rider, String amountText) {
        if (store.find("bankAccounts", "rider", str(rider, "mobileNo")) == null) return "Add your bank account first";
        BigDecimal amount;
        try {
            amount = new BigDecimal(amountText.trim());
        } catch (NumberFormatException e) {
            return "Please enter a valid amount";
        }
        JsonObject wallet = walletOf(store, rider);
        BigDecimal withdrawable = amount(wallet, "balance").subtract(amount(wallet, "withheld"));
        if (amount.compareTo(new BigDecimal(store.setting("minWithdraw", "100"))) < 0) return "The least you can withdraw is " + store.setting("minWithdraw", "100");
        if (amount.compareTo(withdrawable) > 0) return "You can withdraw at most " + withdrawable.max(BigDecimal.ZERO).toPlainString();
        return null;
    }

    /** Sends the rider an OTP to confirm a withdrawal of amountToTransfer. */
    static Reply withdrawalOtp(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        String refused = refusal(store, rider, call.text("amountToTransfer"));
        if (refused != null) return Reply.failure("400", refused);
        store.sendOtp(str(rider, "mobileNo"), 6);
        JsonObject data = new JsonObject();
        data.addProperty("desc", "OTP sent to your registered mobile number");
        return Reply.success(data);
    }

    /** With the right OTP, moves amountToTransfer from the wallet to the rider's bank account. */
    static Reply transfer(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        String refused = refusal(store, rider, call.text("amountToTransfer"));
        if (refused != null) return Reply.failure("400", refused);
        String wrongOtp = store.checkOtp(str(rider, "mobileNo"), call.text("otp"));
        if (wrongOtp != null) return Reply.failure("401", wrongOtp);
        BigDecimal amount = new BigDecimal(call.text("amountToTransfer").trim());
        JsonObject wallet = walletOf(store, rider);
        wallet.addProperty("balance", amount(wallet, "balance").subtract(amount).toPlainString());
        JsonObject withdrawal = new JsonObject();
        withdrawal.addProperty("withdrawalId", "WD" + (5001 + store.list("withdrawals").size()));
        withdrawal.addProperty("rider", str(rider, "mobileNo"));
        withdrawal.addProperty("amount", amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        withdrawal.addProperty("date", java.time.LocalDate.now().toString());
        withdrawal.addProperty("status", "PROCESSING");
        store.add("withdrawals", withdrawal);
        JsonObject data = new JsonObject();
        data.addProperty("transfer_id", str(withdrawal, "withdrawalId"));
        data.addProperty("status", "PROCESSING");
        data.addProperty("desc", "The amount will reach your bank account within a day");
        return Reply.success(data);
    }

    /** The rider's bank account, sent encrypted with the app's cipher as the whole body. */
    static Reply myBankDetails(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        JsonObject bank = store.find("bankAccounts", "rider", str(rider, "mobileNo"));
        JsonObject myBank = bank == null ? new JsonObject() : bank.deepCopy();
        myBank.remove("rider");
        if (bank == null) myBank.addProperty("verificationStatus", "0");
        JsonObject data = new JsonObject();
        data.addProperty("response", "success");
        data.addProperty("error", "");
        data.addProperty("errordesc", "");
        data.add("myBankDetails", myBank);
        String body = address.AddressResolver.encrypt(null, data.toString());
        return Reply.file("text/plain; charset=utf-8", body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The cities a friend can be referred in (the onboarding cities). */
    static Reply branches(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        JsonArray branches = new JsonArray();
        com.google.gson.JsonElement cities = store.settingObject("onboarding").get("cities");
        if (cities != null && cities.isJsonArray()) {
            for (com.google.gson.JsonElement c : cities.getAsJsonArray()) {
                JsonObject branch = new JsonObject();
                branch.addProperty("id", str(c.getAsJsonObject(), "id"));
                branch.addProperty("name", str(c.getAsJsonObject(), "name"));
                branches.add(branch);
            }
        }
        JsonObject data = new JsonObject();
        data.add("branches", branches);
        return Reply.success(data);
    }

    /** The areas of a city (branchId). */
    static Reply areas(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        JsonArray areas = new JsonArray();
        for (JsonObject a : store.list("referralAreas")) {
            if (!str(a, "branchId").equals(call.text("branchId"))) continue;
            JsonObject area = new JsonObject();
            area.addProperty("id", str(a, "id"));
            area.addProperty("name", str(a, "name"));
            areas.add(area);
        }
        JsonObject data = new JsonObject();
        data.add("data", areas);
        return Reply.success(data);
    }

    /** Records a friend the rider refers; a number already riding or already referred is refused. */
    static Reply refer(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        String phone = call.text("referralPhone").trim();
        if (!phone.matches("\\d{10}")) return Reply.failure("400", "Enter a 10 digit mobile number");
        if (store.rider(phone) != null) return Reply.failure("409", "This number already rides with us");
        if (store.find("referrals", "referralPhone", phone) != null) return Reply.failure("409", "This friend has already been referred");
        if (store.find("referralAreas", "id", call.text("areaId")) == null) return Reply.failure("400", "Choose an area");
        JsonObject referral = new JsonObject();
        referral.addProperty("rider", str(rider, "mobileNo"));
        referral.addProperty("referralName", call.text("referralName").trim());
        referral.addProperty("referralPhone", phone);
        referral.addProperty("branchId", call.text("branchId"));
        referral.addProperty("areaId", call.text("areaId"));
        referral.addProperty("status", "Referred");
        referral.addProperty("datetime", System.currentTimeMillis());
        store.add("referrals", referral);
        return Reply.success();
    }

    /** The friends the rider referred, newest first. */
    static Reply referrals(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        JsonArray history = new JsonArray();
        for (JsonObject r : store.list("referrals")) {
            if (!str(r, "rider").equals(str(rider, "mobileNo"))) continue;
            JsonObject entry = r.deepCopy();
            entry.remove("rider");
            history.add(entry);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = history.size() - 1; i >= 0; i--) newestFirst.add(history.get(i));
        JsonObject data = new JsonObject();
        data.add("history", newestFirst);
        return Reply.success(data);
    }

    /** The states a bonus can be in, with the colour the app shows each in. */
    static Reply bonusStatuses(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        JsonArray statuses = new JsonArray();
        for (JsonObject s : store.list("bonusStatuses")) statuses.add(s.deepCopy());
        JsonObject data = new JsonObject();
        data.add("statuses", statuses);
        return Reply.success(data);
    }

    /** The joining and referral bonus totals, and the referral bonuses grouped by the rider referred. */
    static Reply bonusDetails(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        BigDecimal joining = BigDecimal.ZERO;
        BigDecimal referral = BigDecimal.ZERO;
        java.util.Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
        for (JsonObject b : store.list("bonuses")) {
            if (!str(b, "rider").equals(str(rider, "mobileNo"))) continue;
            if (str(b, "bonus_type").equals("joining")) {
                joining = joining.add(amount(b, "total_amount"));
                continue;
            }
            referral = referral.add(amount(b, "total_amount"));
            JsonObject group = groups.computeIfAbsent(str(b, "referee_eid"), eid -> {
                JsonObject referee = store.rider(eid);
                JsonObject g = new JsonObject();
                g.addProperty("name", referee == null ? eid : str(referee, "name"));
                g.addProperty("amount", "0");
                g.add("records", new JsonArray());
                return g;
            });
            group.addProperty("amount", amount(group, "amount").add(amount(b, "total_amount")).toPlainString());
            JsonObject record = b.deepCopy();
            record.remove("rider");
            group.getAsJsonArray("records").add(record);
        }
        JsonObject data = new JsonObject();
        data.addProperty("bonusAmount1", joining.toPlainString());
        data.addProperty("bonusTitle1", "Joining bonus");
        data.addProperty("bonusAmount2", referral.toPlainString());
        data.addProperty("bonusTitle2", "Referral bonus");
        data.addProperty("page1", "Joining");
        data.addProperty("page2", "Referral");
        data.addProperty("title", "Riders referred");
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        data.add("groups", list);
        return Reply.success(data);
    }

    private static JsonObject entry(String type, String date, String amount, String status, String id) {
        JsonObject e = new JsonObject();
        e.addProperty("transactionType", type);
        e.addProperty("HeadName", type);
        e.addProperty("date", date);
        e.addProperty("amount", amount);
        e.addProperty("status", status);
        JsonArray desc = new JsonArray();
        JsonObject line = new JsonObject();
        line.addProperty("name", id);
        desc.add(line);
        e.add("Desc", desc);
        e.addProperty("TransactionId", id);
        return e;
    }
}
