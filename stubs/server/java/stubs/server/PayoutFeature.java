// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.List;
import java.util.ArrayList;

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
        router.onCall("fetchDailyTransactions", call -> dailyTransactions(store, call));
        router.onCall("fetchMonthlyTransactions", call -> monthlyTransactions(store, call));
        router.onCall("fetchWithdrawlTransactions", call -> withdrawalTransactions(store, call));
        router.onCall("fetchMonthlyBreakup", call -> monthlyBreakup(store, call));
        router.onCall("GetOTPWithdrawl", call -> withdrawalOtp(store, call));
        router.onCall("TransferAmount", call -> transfer(store, call));
        // The older withdrawal screen: a payout requested, then confirmed with the rider's pin.
        router.onCall("requestpayout", call -> requestPayout(store, call));
        // The bank account form: bank, state, city and branch (IFSC), then the account saved with an OTP.
        router.onCall("getbanklist", call -> branchField(store, call, "bank", null));
        router.onCall("getbankstate", call -> branchField(store, call, "state", new String[] {"bankName"}));
        router.onCall("getbankcity", call -> branchField(store, call, "city", new String[] {"bankName", "bankState"}));
        router.onCall("getbankifsc", call -> bankBranches(store, call));
        router.onCall("GetOTPSecureLogin", call -> secureLoginOtp(store, call));
        router.onCall("updateBankDetails", call -> updateBankAccount(store, call));
        // The saved account verified by a small credit: the rider reads its paise off the statement.
        router.onCall("verifyBankDetails", call -> creditBankAccount(store, call));
        router.onCall("confirmBankDetails", call -> confirmCredit(store, call));
        router.onCall("verifytxnpin", call -> verifyPin(store, call));
        router.onCall("getBonusStatus", call -> bonusStatuses(store, call));
        router.onCall("myBankDetails", call -> myBankDetails(store, call));
        router.onCall("getBranches", call -> branches(store, call));
        router.onCall("getAreas", call -> areas(store, call));
        router.onCall("friendReferral", call -> refer(store, call));
        router.onCall("getReferralHistory", call -> referrals(store, call));
        router.onCall("getBonusDetails", call -> bonusDetails(store, call));
        router.onCall("transferBonus", call -> transferBonus(store, call));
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
        // The older withdrawal screen reads the same call flat: balance, limits, fee, bank account, pin tries left.
        data.addProperty("balance", balance.toPlainString());
        data.addProperty("minWithdraw", store.setting("minWithdraw", "100"));
        data.addProperty("maxWithdraw", store.setting("maxWithdraw", "25000"));
        data.addProperty("txnFee", store.setting("txnFee", "0"));
        data.addProperty("currency", store.setting("currency", "INR"));
        data.addProperty("accNumber", bank == null ? "" : str(bank, "account"));
        data.addProperty("ifscCode", bank == null ? "" : str(bank, "ifscCode"));
        data.addProperty("attempt", String.valueOf(pinTriesLeft(store, wallet)));
        return Reply.success(data);
    }

    private static int pinTriesLeft(Store store, JsonObject wallet) {
        String wrong = str(wallet, "wrongPins");
        return Math.max(0, store.setting("otpTries", 3) - (wrong.isEmpty() ? 0 : Integer.parseInt(wrong)));
    }

    /** Requests a payout of payoutAmount to the rider's own bank account; it waits for the pin. */
    static Reply requestPayout(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        String refused = refusal(store, rider, call.text("payoutAmount"));
        if (refused != null) return Reply.failure("400", refused);
        JsonObject bank = store.find("bankAccounts", "rider", str(rider, "mobileNo"));
        if (!str(bank, "account").equals(call.text("accNumber")) || !str(bank, "ifscCode").equalsIgnoreCase(call.text("ifscCode"))) {
            return Reply.failure("409", "This is not your bank account, please refresh");
        }
        JsonObject withdrawal = new JsonObject();
        withdrawal.addProperty("withdrawalId", "WD" + (5001 + store.list("withdrawals").size()));
        withdrawal.addProperty("rider", str(rider, "mobileNo"));
        withdrawal.addProperty("amount", new BigDecimal(call.text("payoutAmount").trim()).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        withdrawal.addProperty("date", java.time.LocalDate.now().toString());
        withdrawal.addProperty("status", "AWAITING PIN");
        // this screen numbers the transfer
        withdrawal.addProperty("transferId", str(withdrawal, "withdrawalId").substring(2));
        store.add("withdrawals", withdrawal);
        JsonObject data = new JsonObject();
        data.addProperty("transferId", Integer.parseInt(str(withdrawal, "transferId")));
        data.addProperty("status", str(withdrawal, "status"));
        return Reply.success(data);
    }

    /** With the rider's pin, sends a requested payout: the wallet is debited and the money is on its way. */
    static Reply verifyPin(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        JsonObject withdrawal = store.find("withdrawals", "transferId", call.text("transferId"));
        if (withdrawal == null || !str(withdrawal, "rider").equals(str(rider, "mobileNo")) || !str(withdrawal, "status").equals("AWAITING PIN")) {
            return Reply.failure("404", "No such payout waiting");
        }
        JsonObject wallet = walletOf(store, rider);
        if (pinTriesLeft(store, wallet) == 0) return Reply.failure("403", "Too many wrong pins");
        if (!str(wallet, "txnPin").equals(call.text("txnPin"))) {
            String wrong = str(wallet, "wrongPins");
            wallet.addProperty("wrongPins", String.valueOf((wrong.isEmpty() ? 0 : Integer.parseInt(wrong)) + 1));
            return Reply.failure("401", "Wrong pin, " + pinTriesLeft(store, wallet) + " attempts left");
        }
        String refused = refusal(store, rider, str(withdrawal, "amount"));
        if (refused != null) return Reply.failure("400", refused);
        wallet.addProperty("wrongPins", "0");
        wallet.addProperty("balance", amount(wallet, "balance").subtract(amount(withdrawal, "amount")).toPlainString());
        withdrawal.addProperty("status", "PROCESSING");
        JsonObject data = new JsonObject();
        data.addProperty("status", "PROCESSING");
        Reply reply = Reply.success(data);
        // This call's message is told in errordesc.
        reply.json.addProperty("errordesc", str(withdrawal, "amount") + " is on its way to your bank account " + str(withdrawal, "withdrawalId"));
        return reply;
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

    /** One line of a transaction's description. */
    private static JsonArray desc(String line) {
        JsonArray desc = new JsonArray();
        JsonObject name = new JsonObject();
        name.addProperty("name", line);
        desc.add(name);
        return desc;
    }

    /** The rows from offset, count of them at most, with the next offset and the count sent. */
    private static Reply page(Call call, List<JsonObject> rows, String listName) {
        int offset = 0, count = 10;
        try {
            offset = Integer.parseInt(call.text("offset").trim());
            count = Integer.parseInt(call.text("count").trim());
        } catch (NumberFormatException defaults) {
            // the first page
        }
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(offset + count, rows.size()); i++) list.add(rows.get(i));
        JsonObject data = new JsonObject();
        data.add(listName, list);
        data.addProperty("offset", String.valueOf(offset + list.size()));
        data.addProperty("count", String.valueOf(list.size()));
        return Reply.success(data);
    }

    /** The rider's earnings, newest day first. */
    private static List<JsonObject> earningsOf(Store store, JsonObject rider) {
        List<JsonObject> days = new ArrayList<>();
        for (JsonObject e : store.list("earnings")) {
            if (str(e, "rider").equals(str(rider, "mobileNo"))) days.add(e);
        }
        days.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
        return days;
    }

    /** What the rider earned day by day, with the orders delivered. */
    static Reply dailyTransactions(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : earningsOf(store, rider)) {
            JsonObject row = new JsonObject();
            row.addProperty("HeadName", "Earnings");
            row.addProperty("date", str(e, "date"));
            row.addProperty("amount", str(e, "amount"));
            row.addProperty("status", str(e, "status"));
            row.add("Desc", desc(str(e, "orders") + " orders delivered"));
            rows.add(row);
        }
        return page(call, rows, "dailyTransaction");
    }

    /** The earnings summed month by month (credited once every day of it is). */
    static Reply monthlyTransactions(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        Map<String, List<JsonObject>> byMonth = new LinkedHashMap<>();
        for (JsonObject e : earningsOf(store, rider)) byMonth.computeIfAbsent(str(e, "date").substring(0, 7), k -> new ArrayList<>()).add(e);
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> m : byMonth.entrySet()) {
            BigDecimal total = BigDecimal.ZERO;
            int orders = 0;
            boolean credited = true;
            for (JsonObject e : m.getValue()) {
                total = total.add(amount(e, "amount"));
                orders += Integer.parseInt(str(e, "orders"));
                credited &= str(e, "status").equals("CREDITED");
            }
            JsonObject row = new JsonObject();
            row.addProperty("HeadName", "Earnings");
            row.addProperty("date", m.getKey());
            row.addProperty("amount", total.toPlainString());
            row.addProperty("status", credited ? "CREDITED" : "PENDING");
            row.add("Desc", desc(m.getValue().size() + " days, " + orders + " orders delivered"));
            rows.add(row);
        }
        return page(call, rows, "monthlyTransaction");
    }

    /** One month's earnings (breakupMonth, as the monthly list names it) summed, and day by day. */
    static Reply monthlyBreakup(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        BigDecimal total = BigDecimal.ZERO, paid = BigDecimal.ZERO;
        int hours = 0, rejections = 0, days = 0;
        JsonArray particular = new JsonArray();
        for (JsonObject e : earningsOf(store, rider)) {
            if (!str(e, "date").startsWith(call.text("breakupMonth"))) continue;
            days++;
            total = total.add(amount(e, "amount"));
            if (str(e, "status").equals("CREDITED")) paid = paid.add(amount(e, "amount"));
            hours += Integer.parseInt(str(e, "hours"));
            rejections += Integer.parseInt(str(e, "rejections"));
            JsonObject day = new JsonObject();
            day.addProperty("name", str(e, "date"));
            day.addProperty("nos", str(e, "orders"));
            day.addProperty("amt", str(e, "amount"));
            particular.add(day);
        }
        if (days == 0) return Reply.failure("404", "No earnings in " + call.text("breakupMonth"));
        JsonObject data = new JsonObject();
        data.addProperty("name", call.text("breakupMonth"));
        data.addProperty("dailyLoggedIn", String.valueOf(days));
        data.addProperty("totalrejection", String.valueOf(rejections));
        data.addProperty("hrsLoggedIn", String.valueOf(hours));
        data.addProperty("totalPayout", total.toPlainString());
        data.addProperty("dailyAmtPaid", paid.toPlainString());
        data.addProperty("amtToPay", total.subtract(paid).toPlainString());
        data.addProperty("date", call.text("breakupMonth"));
        data.add("particular", particular);
        return Reply.success(data);
    }

    /** The rider's withdrawals to the bank account, newest first. */
    static Reply withdrawalTransactions(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : store.list("withdrawals")) {
            if (!str(w, "rider").equals(str(rider, "mobileNo"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("HeadName", "Withdrawal");
            row.addProperty("TransactionId", str(w, "withdrawalId"));
            row.addProperty("date", str(w, "date"));
            row.addProperty("amount", str(w, "amount"));
            row.addProperty("status", str(w, "status"));
            row.add("Desc", desc("To your bank account"));
            rows.add(0, row);
        }
        return page(call, rows, "withdrawlTransaction");
    }

    /** The bank branches matching bankName, bankState and bankCity as far as the request names them. */
    private static List<JsonObject> branchesMatching(Store store, Call call, String[] filters) {
        String[] fields = {"bank", "state", "city"};
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : store.list("bankBranches")) {
            boolean match = true;
            for (int i = 0; filters != null && i < filters.length; i++) match &= str(b, fields[i]).equalsIgnoreCase(call.text(filters[i]).trim());
            if (match) out.add(b);
        }
        return out;
    }

    /** The distinct banks, states of a bank, or cities of a bank in a state, as id/name pairs. */
    static Reply branchField(Store store, Call call, String field, String[] filters) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        java.util.Set<String> names = new java.util.TreeSet<>();
        for (JsonObject b : branchesMatching(store, call, filters)) names.add(str(b, field));
        JsonArray list = new JsonArray();
        for (String name : names) {
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(list.size() + 1));
            item.addProperty("name", name);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add(field, list);
        return Reply.success(data);
    }

    /** The branches of a bank in a city, with their IFSC. */
    static Reply bankBranches(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        JsonArray list = new JsonArray();
        for (JsonObject b : branchesMatching(store, call, new String[] {"bankName", "bankState", "bankCity"})) {
            JsonObject item = new JsonObject();
            item.addProperty("bankIfsc", str(b, "ifsc"));
            item.addProperty("branchName", str(b, "branch"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("ifsc", list);
        return Reply.success(data);
    }

    /** Sends the rider an OTP to confirm a change of bank account. */
    static Reply secureLoginOtp(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        store.sendOtp(str(rider, "mobileNo"));
        JsonObject data = new JsonObject();
        data.addProperty("desc", "OTP sent to your registered mobile number");
        return Reply.success(data);
    }

    /** With the OTP, saves the rider's new bank account (a known IFSC); it is then verified by a test credit. */
    static Reply updateBankAccount(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        String wrongOtp = store.checkOtp(str(rider, "mobileNo"), call.text("otp"));
        if (wrongOtp != null) return Reply.failure("401", wrongOtp);
        JsonObject branch = store.find("bankBranches", "ifsc", call.text("ifscCode"));
        if (branch == null) return Reply.failure("400", "Unknown IFSC code");
        if (!call.text("account").matches("[0-9]{5,18}")) return Reply.failure("400", "Please enter a valid account number");
        JsonObject bank = store.find("bankAccounts", "rider", str(rider, "mobileNo"));
        if (bank == null) {
            bank = new JsonObject();
            bank.addProperty("rider", str(rider, "mobileNo"));
            store.add("bankAccounts", bank);
        }
        bank.addProperty("bankName", str(branch, "bank"));
        bank.addProperty("ifscCode", str(branch, "ifsc"));
        bank.addProperty("account", call.text("account"));
        bank.addProperty("accountHolderName", call.text("accountHolderName"));
        bank.addProperty("verificationStatus", "1");
        JsonObject data = new JsonObject();
        data.addProperty("displayMsg", "Your " + str(branch, "bank") + " account ending " + call.text("account").substring(call.text("account").length() - 4)
                + " is saved; we will verify it with a small credit");
        return Reply.success(data);
    }

    /** The rider's saved account, when the request names it (account and IFSC), else null. */
    private static JsonObject savedAccount(Store store, JsonObject rider, Call call) {
        JsonObject bank = store.find("bankAccounts", "rider", str(rider, "mobileNo"));
        if (bank == null || !str(bank, "account").equals(call.text("account")) || !str(bank, "ifscCode").equals(call.text("ifscCode"))) return null;
        return bank;
    }

    /** Credits Rs 1 and some paise (kept, as the bank statement shows them) to the saved account awaiting it. */
    static Reply creditBankAccount(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        JsonObject bank = savedAccount(store, rider, call);
        if (bank == null) return Reply.failure("404", "This account is not the one saved");
        if (!str(bank, "verificationStatus").equals("1")) return Reply.failure("409", "This account is not awaiting verification");
        if (amount(bank, "creditsSent").intValue() >= 3) return Reply.failure("429", "No more verification attempts");
        bank.addProperty("creditPaise", String.valueOf(java.util.concurrent.ThreadLocalRandom.current().nextInt(10, 100)));
        bank.addProperty("creditsSent", String.valueOf(amount(bank, "creditsSent").intValue() + 1));
        bank.addProperty("verificationStatus", "2");
        JsonObject data = new JsonObject();
        String account = str(bank, "account");
        data.addProperty("displayMsg", "We have credited a small amount to your account ending " + account.substring(Math.max(0, account.length() - 4))
                + ". Enter the paise you received");
        return Reply.success(data);
    }

    /** The rider's answer about the credit: received with the right amount (verified), or not received. */
    static Reply confirmCredit(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        JsonObject bank = savedAccount(store, rider, call);
        if (bank == null) return Reply.failure("404", "This account is not the one saved");
        if (!str(bank, "verificationStatus").equals("2")) return Reply.failure("409", "No credit awaits confirmation");
        JsonObject data = new JsonObject();
        if (call.text("confirmationStatus").equals("4")) {
            bank.addProperty("verificationStatus", "4");
            data.addProperty("displayMsg", "Please check your account details and save them again");
        } else {
            BigDecimal sent = new BigDecimal("1." + str(bank, "creditPaise"));
            BigDecimal told;
            try {
                told = new BigDecimal(call.text("amount"));
            } catch (NumberFormatException e) {
                told = BigDecimal.ZERO;
            }
            if (told.compareTo(sent) != 0) return Reply.failure("400", "The amount does not match the credit");
            bank.addProperty("verificationStatus", "3");
            data.addProperty("displayMsg", "Your bank account is verified");
        }
        data.addProperty("verificationStatus", str(bank, "verificationStatus"));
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
        myBank.remove("creditPaise");
        if (bank == null) myBank.addProperty("verificationStatus", "0");
        String status = str(myBank, "verificationStatus");
        myBank.addProperty("attemptExhausted", bank != null && amount(bank, "creditsSent").intValue() >= 3 ? "1" : "0");
        myBank.addProperty("remainingTime", "0");
        myBank.addProperty("displayMsg", status.equals("1") ? "Verify your account: we will credit Rs 1 and some paise to it"
                : status.equals("2") ? "Enter the paise of the small amount credited to your account"
                : status.equals("3") ? "Your bank account is verified" : status.equals("4") ? "Your bank account could not be verified" : "");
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

    /** Pays a bonus open for transfer (show_button 2) to the rider's bank account: it is credited, named by its UTR. */
    static Reply transferBonus(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        JsonObject bonus = store.find("bonuses", "id", call.text("tennure_id"));
        if (bonus == null || !str(bonus, "rider").equals(str(rider, "mobileNo")) || !str(bonus, "bonus_type").equals(call.text("bonus_type"))
                || !str(bonus, "referee_eid").equals(call.text("referee_eid"))) return Reply.failure("404", "No such bonus");
        if (!str(bonus, "show_button").equals("2")) return Reply.failure("409", "This bonus is not open for transfer yet");
        JsonObject bank = store.find("bankAccounts", "rider", str(rider, "mobileNo"));
        if (bank == null) return Reply.failure("400", "Add your bank account first");
        bonus.addProperty("status", "2");
        bonus.addProperty("show_button", "0");
        bonus.addProperty("utr_no", "UTR" + (80011 + store.list("bonuses").indexOf(bonus)));
        String account = str(bank, "account");
        JsonObject data = new JsonObject();
        data.addProperty("msg", str(bonus, "total_amount") + " sent to your bank account ending " + account.substring(Math.max(0, account.length() - 4))
                + ", reference " + str(bonus, "utr_no"));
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
