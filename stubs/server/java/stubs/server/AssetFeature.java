// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;

import static stubs.server.LoginFeature.riderOf;
import static stubs.server.LoginFeature.sessionExpired;
import static stubs.server.LoginFeature.str;

/**
 * Collecting the merchant's assets (crates, bags...) at a stop of the rider's trip: the assets to
 * collect there (seed "assetsToCollect", by tripId and customerId), the merchant's confirmation by
 * an OTP sent to the merchant's phone (kept in "assetOtps"), and the count the rider collected
 * (kept in "assetCollections"; the stop then has nothing left to collect).
 */
final class AssetFeature {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AssetFeature() {
    }

    /** Registered after DeliverFeature: the drop summary's getConfirmationData goes on to it. */
    static void register(Router router, Store store) {
        router.onCall("getAssetToCollectData", call -> assetsToCollect(store, call));
        router.onCall("getConfirmationData", call -> call.input().has("isAdhoc")
                ? confirmation(store, call) : DeliverFeature.confirmationData(store, call));
        router.onCall("verifyAssetOtp", call -> verifyOtp(store, call));
        router.onCall("submitAsset", call -> submit(store, call));
    }

    /**
     * The stop of one of the rider's trips, or null. The drop of one of the rider's orders
     * (customerId) whose customer hands back the order's asset (seed "orderAssets") is such a stop too.
     */
    private static JsonObject stop(Store store, JsonObject rider, Call call) {
        JsonObject trip = store.find("trips", "tripId", call.text("tripId"));
        for (JsonObject s : store.list("assetsToCollect")) {
            if (trip == null || !str(trip, "rider").equals(str(rider, "mobileNo"))) break;
            if (str(s, "tripId").equals(call.text("tripId")) && str(s, "customerId").equals(call.text("customerId"))) return s;
        }
        JsonElement asset = store.settingObject("orderAssets").get(call.text("customerId"));
        JsonObject order = LoginFeature.riderOrder(store, rider, call.text("customerId"));
        if (asset == null || order == null) return null;
        JsonObject a = new JsonObject();
        a.addProperty("id", str(asset.getAsJsonObject(), "assetId"));
        a.addProperty("type", str(asset.getAsJsonObject(), "assetType"));
        a.addProperty("count", str(asset.getAsJsonObject(), "maxAssetQty"));
        a.addProperty("extendedQty", "0");
        JsonObject drop = new JsonObject();
        drop.add("assets", new JsonArray());
        drop.getAsJsonArray("assets").add(a);
        drop.addProperty("merchantMobile", str(order, "customerPhone"));
        return drop;
    }

    /** True while the call's stop (tripId, customerId) has assets the rider has not yet collected. */
    static boolean assetsDue(Store store, JsonObject rider, Call call) {
        JsonObject order = store.find("orders", "orderId", call.text("customerId"));
        return stop(store, rider, call) != null && !collected(store, call) && (order == null || !order.has("assetsCollected"));
    }

    private static boolean collected(Store store, Call call) {
        for (JsonObject c : store.list("assetCollections")) {
            if (str(c, "tripId").equals(call.text("tripId")) && str(c, "customerId").equals(call.text("customerId"))) return true;
        }
        return false;
    }

    static Reply assetsToCollect(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject stop = stop(store, rider, call);
        if (stop == null) return Reply.failure("404", "No such stop on your trips");
        JsonArray assets = new JsonArray();
        if (!collected(store, call)) {
            for (JsonElement e : stop.getAsJsonArray("assets")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("pendingCount", str(a, "count"));
                a.addProperty("scannedCount", str(a, "count"));
                assets.add(a);
            }
        }
        JsonObject data = new JsonObject();
        data.add("assetData", assets);
        return Reply.success(data);
    }

    /** A new OTP for the stop, sent to the merchant's phone. */
    static Reply confirmation(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject stop = stop(store, rider, call);
        if (stop == null) return Reply.failure("404", "No such stop on your trips");
        JsonObject otp = new JsonObject();
        otp.addProperty("tripId", call.text("tripId"));
        otp.addProperty("customerId", call.text("customerId"));
        otp.addProperty("mobileNumber", str(stop, "merchantMobile"));
        otp.addProperty("otp", String.format("%04d", RANDOM.nextInt(10000)));
        otp.addProperty("verified", false);
        store.add("assetOtps", otp);
        JsonObject data = new JsonObject();
        data.addProperty("otpRequired", "1");
        data.addProperty("mobileNumber", str(stop, "merchantMobile"));
        return Reply.success(data);
    }

    /** The latest OTP sent for the call's stop, or null. */
    private static JsonObject latestOtp(Store store, Call call) {
        JsonObject latest = null;
        for (JsonObject o : store.list("assetOtps")) {
            if (str(o, "tripId").equals(call.text("tripId")) && str(o, "customerId").equals(call.text("customerId"))) latest = o;
        }
        return latest;
    }

    static Reply verifyOtp(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject otp = latestOtp(store, call);
        if (otp == null || !str(otp, "otp").equals(call.text("otp"))) {
            return Reply.failure("401", "Wrong OTP, please ask the merchant again");
        }
        synchronized (store) {
            otp.addProperty("verified", true);
        }
        return Reply.success();
    }

    /** The rider's count, once the merchant confirmed it by OTP. */
    static Reply submit(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject stop = stop(store, rider, call);
        if (stop == null) return Reply.failure("404", "No such stop on your trips");
        JsonObject otp = latestOtp(store, call);
        if (otp == null || !otp.get("verified").getAsBoolean()) {
            return Reply.failure("403", "The merchant has not confirmed the assets");
        }
        JsonObject collection = new JsonObject();
        collection.addProperty("tripId", call.text("tripId"));
        collection.addProperty("customerId", call.text("customerId"));
        collection.add("assets", JsonParser.parseString(call.text("assetData")));
        store.add("assetCollections", collection);
        return Reply.success();
    }
}
