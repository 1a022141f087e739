// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import static stubs.server.LoginFeature.riderOf;
import static stubs.server.LoginFeature.sessionExpired;
import static stubs.server.LoginFeature.str;

/**
 * The UPI push service the embedded UPI client (com.norvonor.embeddedupi) talks to: it issues a
 * bearer token to a known client ("authenticate"), opens a UPI transaction and gives its UPI string
 * ("upi/leg1"), answers the status of a transaction ("upi/status-inquiry") and aborts one
 * ("upi/abort"). For the rider app's QR mode it opens a transaction for an order and gives the
 * address of its QR code ("getQRcode"), a PNG of the UPI string ("upi/qr.png"); it also serves the
 * SDK's files as a zip ("norvonor/sdk-files.zip", seed "norvonorSdkFiles"). Clients (client
 * id, secret, store code, the merchant's VPA, the app's clientId whose QR payments they take...)
 * come from the seed's "upiClients"; transactions are kept in "upiTransactions".
 *
 * <p>Nobody pays here: a transaction stays PENDING (not paid) until a test's own call
 * {@link #pay(Store, String, String)} marks it paid, which also gives the push message the service
 * would send the device through Pushy. Pushy's device registration ("register" under the
 * enterprise API endpoint a test sets in Pushy's SDK, "/pushy/", over the server's HTTPS
 * listener) gives the device its token and auth key, kept in "pushyDevices"; only a transaction
 * opened with a registered device token gets a push.
 *
 * <p>Response codes: "00" done, "03" the transaction was aborted, "04" no such transaction,
 * "05" the request is refused (bad amount, invoice or store), "06" already paid (no abort),
 * "09" pending, not paid. A missing or unknown bearer token is answered 403, as the service
 * does for an expired one (the client then authenticates again); wrong client credentials 401.
 */
public final class UpiFeature {

    private static final String PREFIX = "/upi-push-notification-service/";
    private static final SecureRandom RANDOM = new SecureRandom();

    private UpiFeature() {
    }

    static void register(Router router, Store store) {
        router.onPath(PREFIX + "authenticate", call -> authenticate(store, call));
        router.onPath(PREFIX + "upi/leg1", call -> leg1(store, call));
        router.onPath(PREFIX + "upi/status-inquiry", call -> statusInquiry(store, call));
        router.onPath(PREFIX + "upi/abort", call -> abort(store, call));
        router.onPath("/pushy/register", call -> pushyRegister(store, call));
        router.onCall("getQRcode", call -> qrCode(store, call));
        router.onPath("upi/qr.png", call -> qrImage(store, call));
        router.onPath("norvonor/sdk-files.zip", call -> sdkFiles(store));
    }

    /** The UPI SDK's files the app downloads and unpacks (seed "norvonorSdkFiles": name to text), as a zip. */
    static Reply sdkFiles(Store store) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            for (Map.Entry<String, com.google.gson.JsonElement> f : store.settingObject("norvonorSdkFiles").entrySet()) {
                zip.putNextEntry(new java.util.zip.ZipEntry(f.getKey()));
                zip.write(f.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            return Reply.http(500, "zip not made: " + e);
        }
        return Reply.file("application/zip", bytes.toByteArray());
    }

    /**
     * The QR code of a payment of one of the rider's orders: a pending transaction with the
     * client that takes the order's client's QR payments, for the amount asked and the order as
     * invoice; the reply gives its QR image's address on this server and the time (ms) to pay.
     */
    static Reply qrCode(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject order = LoginFeature.riderOrder(store, rider, call.text("orderId"));
        if (order == null) return Reply.failure("404", "Order " + call.text("orderId") + " is not assigned to you");
        JsonObject client = store.find("upiClients", "clientId", str(order, "clientId"));
        if (client == null) return Reply.failure("405", "No QR payment set up for this client");
        String amount = call.text("amount").trim();
        if (!amount.matches("[0-9]+(\\.[0-9]+)?") || new BigDecimal(amount).signum() <= 0) {
            return Reply.failure("406", "Invalid amount " + amount);
        }
        String txnId = "UPI" + digits(12);
        JsonObject txn = new JsonObject();
        txn.addProperty("upiTxnId", txnId);
        txn.addProperty("client", str(client, "client"));
        txn.addProperty("storeCode", str(client, "storeCode"));
        txn.addProperty("amount", amount);
        txn.addProperty("invoiceNo", str(order, "orderId"));
        txn.addProperty("deviceToken", "");
        txn.addProperty("status", "PENDING");
        txn.addProperty("upiString", upiString(client, txnId, str(order, "orderId"), amount));
        store.add("upiTransactions", txn);
        JsonObject out = new JsonObject();
        out.addProperty("qrCodeUrl", "http://" + call.header("Host") + "/upi/qr.png?txn=" + txnId);
        out.addProperty("qrThresholdMilliSec", String.valueOf(store.setting("upiTimerSeconds", 120) * 1000L));
        return Reply.success(out);
    }

    /** The QR code (PNG) of a transaction's UPI string. */
    static Reply qrImage(Store store, Call call) {
        JsonObject txn = store.find("upiTransactions", "upiTxnId", call.query("txn"));
        if (txn == null || str(txn, "upiString").isEmpty()) return Reply.http(404, "no QR code " + call.query("txn"));
        try {
            BitMatrix m = new QRCodeWriter().encode(str(txn, "upiString"), BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            return Reply.file("image/png", png.toByteArray());
        } catch (WriterException | IOException e) {
            return Reply.http(500, "QR code not made: " + e);
        }
    }

    /** Pushy's registration of the app's device: a new token and auth key, in Pushy's reply shape. */
    static Reply pushyRegister(Store store, Call call) {
        if (call.text("app").isEmpty()) {
            return Reply.http(400, "app is required");
        }
        JsonObject device = new JsonObject();
        device.addProperty("token", Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong()));
        device.addProperty("auth", Long.toHexString(RANDOM.nextLong()));
        device.addProperty("app", call.text("app"));
        device.addProperty("androidId", call.text("androidId"));
        store.add("pushyDevices", device);
        JsonObject out = new JsonObject();
        out.addProperty("token", str(device, "token"));
        out.addProperty("auth", str(device, "auth"));
        return Reply.file("application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Client id in the query, store code, device serial number and secret in the body. */
    static Reply authenticate(Store store, Call call) {
        JsonObject client = store.find("upiClients", "client", call.query("client"));
        if (client == null || !str(client, "clientSecret").equals(call.text("client_secret"))) {
            return Reply.http(401, "unknown client or wrong secret");
        }
        if (!str(client, "storeCode").equalsIgnoreCase(call.text("store_code").trim())) {
            return Reply.http(401, "store code is not the client's");
        }
        JsonObject token = new JsonObject();
        token.addProperty("jwt", digits(8) + "." + Long.toHexString(RANDOM.nextLong()) + "." + Long.toHexString(RANDOM.nextLong()));
        token.addProperty("client", str(client, "client"));
        token.addProperty("storeCode", str(client, "storeCode"));
        token.addProperty("device", call.text("device_serial_number"));
        store.add("upiTokens", token);
        JsonObject out = new JsonObject();
        out.addProperty("jwt", str(token, "jwt"));
        return Reply.success(out);
    }

    /** Opens a transaction for the amount (whole rupees) and invoice, and gives its UPI string. */
    static Reply leg1(Store store, Call call) {
        JsonObject client = clientOf(store, call);
        if (client == null) return Reply.http(403, "not authenticated");
        String amount = call.text("ci_amount").trim();
        String invoice = call.text("ci_bill_invoice_no").trim();
        JsonObject out = new JsonObject();
        String refusal = null;
        if (!amount.matches("[0-9]+") || amount.replace("0", "").isEmpty()) refusal = "Invalid amount " + amount;
        else if (invoice.isEmpty()) refusal = "Invoice number missing";
        else if (!str(client, "storeCode").equalsIgnoreCase(call.text("store_code").trim())) refusal = "Unknown store code";
        if (refusal != null) {
            out.addProperty("response_code", "05");
            out.addProperty("response_message", refusal);
            return Reply.success(out);
        }
        String txnId = "UPI" + digits(12);
        JsonObject txn = new JsonObject();
        txn.addProperty("upiTxnId", txnId);
        txn.addProperty("client", str(client, "client"));
        txn.addProperty("storeCode", str(client, "storeCode"));
        txn.addProperty("amount", amount);
        txn.addProperty("invoiceNo", invoice);
        txn.addProperty("deviceToken", call.text("device_token"));
        txn.addProperty("status", "PENDING");
        store.add("upiTransactions", txn);
        out.addProperty("response_code", "00");
        out.addProperty("response_message", "UPI string generated");
        out.addProperty("upi_txn_id", txnId);
        out.addProperty("upi_string", upiString(client, txnId, invoice, amount));
        out.addProperty("timer_value", String.valueOf(store.setting("upiTimerSeconds", 120)));
        return Reply.success(out);
    }

    /** The status of the client's transaction named by grab_unique_identifier. */
    static Reply statusInquiry(Store store, Call call) {
        JsonObject client = clientOf(store, call);
        if (client == null) return Reply.http(403, "not authenticated");
        String txnId = call.text("grab_unique_identifier").trim();
        JsonObject txn = transactionOf(store, client, txnId);
        JsonObject out = new JsonObject();
        if (txn == null) {
            out.addProperty("responseCode", "04");
            out.addProperty("responseMessage", "No transaction " + txnId);
            return Reply.success(out);
        }
        switch (str(txn, "status")) {
            case "PAID":
                for (Map.Entry<String, String> e : invoice(store, client, txn).entrySet()) {
                    out.addProperty(jsonName(e.getKey()), e.getValue());
                }
                return Reply.success(out);
            case "ABORTED":
                out.addProperty("responseCode", "03");
                out.addProperty("responseMessage", "Transaction aborted: " + str(txn, "reason"));
                break;
            default:
                out.addProperty("responseCode", "09");
                out.addProperty("responseMessage", "Transaction pending: not paid");
        }
        out.addProperty("upi_txn_id", txnId);
        out.addProperty("invoiceNo", str(txn, "invoiceNo"));
        out.addProperty("amount", str(txn, "amount"));
        return Reply.success(out);
    }

    /** Aborts a pending transaction of the client; a paid one stays paid. */
    static Reply abort(Store store, Call call) {
        JsonObject client = clientOf(store, call);
        if (client == null) return Reply.http(403, "not authenticated");
        String txnId = call.text("upi_txn_id").trim();
        JsonObject txn = transactionOf(store, client, txnId);
        JsonObject out = new JsonObject();
        if (txn == null) {
            out.addProperty("responseCode", "04");
            out.addProperty("responseMessage", "No transaction " + txnId);
        } else if (str(txn, "status").equals("PAID")) {
            out.addProperty("responseCode", "06");
            out.addProperty("responseMessage", "Transaction already paid");
        } else {
            synchronized (store) {
                txn.addProperty("status", "ABORTED");
                txn.addProperty("reason", call.text("reason"));
            }
            out.addProperty("responseCode", "00");
            out.addProperty("responseMessage", "Transaction aborted");
        }
        return Reply.success(out);
    }

    /**
     * A test's own call: the customer (payer VPA) pays the pending transaction. Gives the data of
     * the push the service sends the device (the extras PushReceiver reads), or null when the
     * transaction is unknown, no longer pending or its device is not registered with Pushy.
     */
    public static Map<String, String> pay(Store store, String upiTxnId, String payerVpa) {
        synchronized (store) {
            JsonObject txn = store.find("upiTransactions", "upiTxnId", upiTxnId);
            if (txn == null || !str(txn, "status").equals("PENDING")) return null;
            if (store.find("pushyDevices", "token", str(txn, "deviceToken")) == null) return null;
            JsonObject client = store.find("upiClients", "client", str(txn, "client"));
            Date now = new Date();
            txn.addProperty("status", "PAID");
            txn.addProperty("payerVpa", payerVpa);
            txn.addProperty("rrn", digits(12));
            txn.addProperty("authCode", digits(6));
            txn.addProperty("responseDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now));
            txn.addProperty("responseTime", new SimpleDateFormat("HH:mm:ss", Locale.US).format(now));
            return invoice(store, client, txn);
        }
    }

    /** The paid transaction as the push's extras (the keys InvoiceData reads from the Intent). */
    private static Map<String, String> invoice(Store store, JsonObject client, JsonObject txn) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("responseCode", "00");
        m.put("responseMessage", "Transaction successful");
        m.put("upi_txn_id", str(txn, "upiTxnId"));
        m.put("invoiceNo", str(txn, "invoiceNo"));
        m.put("amount", str(txn, "amount"));
        m.put("merchantVPA", client == null ? "" : str(client, "merchantVpa"));
        m.put("payeeVPA", str(txn, "payerVpa"));
        m.put("acquirerBankID", client == null ? "" : str(client, "acquirerBankID"));
        m.put("acquirerBank", client == null ? "" : str(client, "acquirerBank"));
        m.put("responseDate", str(txn, "responseDate"));
        m.put("responseTime", str(txn, "responseTime"));
        m.put("MID", client == null ? "" : str(client, "mid"));
        m.put("TID", client == null ? "" : str(client, "tid"));
        m.put("RRN", str(txn, "rrn"));
        m.put("authCode", str(txn, "authCode"));
        m.put("paymentMode", "UPI");
        m.put("grabUniqueIdentifier", str(txn, "upiTxnId"));
        return m;
    }

    /** InvoiceData's JSON names: its Intent keys but mid, tid and rrn in lower case. */
    private static String jsonName(String extra) {
        return extra.equals("MID") || extra.equals("TID") || extra.equals("RRN") ? extra.toLowerCase(Locale.US) : extra;
    }

    /** The client of the call's bearer token, or null when it has none the service issued. */
    private static JsonObject clientOf(Store store, Call call) {
        String auth = call.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        JsonObject token = store.find("upiTokens", "jwt", auth.substring("Bearer ".length()).trim());
        return token == null ? null : store.find("upiClients", "client", str(token, "client"));
    }

    private static JsonObject transactionOf(Store store, JsonObject client, String txnId) {
        JsonObject txn = store.find("upiTransactions", "upiTxnId", txnId);
        return txn != null && str(txn, "client").equals(str(client, "client")) ? txn : null;
    }

    private static String upiString(JsonObject client, String txnId, String invoice, String amount) {
        return "upi://pay?pa=" + enc(str(client, "merchantVpa")) + "&pn=" + enc(str(client, "merchantName"))
                + "&tr=" + txnId + "&tn=" + enc(invoice) + "&am=" + new BigDecimal(amount).setScale(2, java.math.RoundingMode.HALF_UP) + "&cu=INR";
    }

    private static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
