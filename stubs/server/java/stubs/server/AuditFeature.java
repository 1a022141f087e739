// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Audits by an executive: the areas of the executive's city (seed auditAreas), the merchants of
 * an area, the radius check that lets the audit start only near the merchant, and the merchant's
 * contact verified by an OTP sent to the phone given, which opens an audit record ("audits");
 * feedback recorded on a verified audit (its type and category from auditFeedbackOptions, kept
 * in "merchantFeedbacks") and the merchant's feedback listed.
 */
final class AuditFeature {

    private AuditFeature() {
    }

    static void register(Router router, Store store) {
        router.onCall("getArea", call -> areas(store, call));
        router.onCall("getMerchantList", call -> merchants(store, call));
        router.onCall("radiusCheckMerchant", call -> radiusCheck(store, call));
        router.onCall("merchantGetOtp", call -> merchantOtp(store, call));
        router.onCall("merchantVerifyOtp", call -> merchantVerify(store, call));
        router.onCall("feedbackTypeCategories", call -> feedbackOptions(store, call));
        router.onCall("saveMerchantFeedback", call -> saveFeedback(store, call));
        router.onCall("getMerchantFeedbacks", call -> feedbacks(store, call));
    }

    static Reply areas(Store store, Call call) {
        JsonObject staff = LoginFeature.riderOf(store, call);
        if (staff == null) return LoginFeature.sessionExpired();
        String city = LoginFeature.str(staff, "cityId");
        JsonArray data = new JsonArray();
        for (JsonObject area : store.list("auditAreas")) {
            if (!city.equals(LoginFeature.str(area, "cityId"))) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", LoginFeature.str(area, "id"));
            item.addProperty("name", LoginFeature.str(area, "name"));
            data.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return Reply.success(out);
    }

    static Reply merchants(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        JsonObject area = store.find("auditAreas", "id", call.text("areaId"));
        if (area == null) return Reply.failure("1", "Unknown area");
        JsonArray data = new JsonArray();
        for (JsonElement e : area.getAsJsonArray("merchants")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("merchant_id", LoginFeature.str(m, "merchantId"));
            item.addProperty("client_id", LoginFeature.str(m, "clientId"));
            item.addProperty("name", LoginFeature.str(m, "name"));
            item.addProperty("auditCount", LoginFeature.str(m, "auditCount"));
            data.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return Reply.success(out);
    }

    /** The auditor must stand within the seed's checkInRadiusMeters of the merchant. */
    static Reply radiusCheck(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        JsonObject merchant = merchantOf(store, call);
        if (merchant == null) return refusal("1", "Unknown merchant");
        double lat, lng;
        try {
            lat = Double.parseDouble(call.text("uLat"));
            lng = Double.parseDouble(call.text("uLong"));
        } catch (NumberFormatException e) {
            return refusal("7", "Location not available");
        }
        double r = 6_371_000, mLat = Double.parseDouble(LoginFeature.str(merchant, "lat")),
                mLng = Double.parseDouble(LoginFeature.str(merchant, "lng"));
        double dLat = Math.toRadians(mLat - lat), dLng = Math.toRadians(mLng - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(mLat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        if (2 * r * Math.asin(Math.sqrt(a)) > store.setting("checkInRadiusMeters", 500)) {
            return refusal("2", "You are not near " + LoginFeature.str(merchant, "name"));
        }
        return Reply.success();
    }

    /** The merchant the call names by merchantId and clientId, or null. */
    private static JsonObject merchantOf(Store store, Call call) {
        for (JsonObject area : store.list("auditAreas")) {
            for (JsonElement e : area.getAsJsonArray("merchants")) {
                JsonObject m = e.getAsJsonObject();
                if (LoginFeature.str(m, "merchantId").equals(call.text("merchantId"))
                        && LoginFeature.str(m, "clientId").equals(call.text("clientId"))) return m;
            }
        }
        return null;
    }

    /** Sends an OTP to the contact's phone and opens the audit, unverified. */
    static Reply merchantOtp(Store store, Call call) {
        JsonObject staff = LoginFeature.riderOf(store, call);
        if (staff == null) return LoginFeature.sessionExpired();
        if (merchantOf(store, call) == null) return refusal("1", "Unknown merchant");
        String phone = call.text("phoneNo");
        JsonObject audit = new JsonObject();
        audit.addProperty("auditId", "AUD" + (store.list("audits").size() + 1));
        audit.addProperty("merchantId", call.text("merchantId"));
        audit.addProperty("clientId", call.text("clientId"));
        audit.addProperty("auditor", LoginFeature.str(staff, "mobileNo"));
        audit.addProperty("contactName", call.text("name"));
        audit.addProperty("phoneNo", phone);
        audit.addProperty("verified", false);
        store.add("audits", audit);
        store.sendOtp(phone);
        JsonObject out = new JsonObject();
        out.addProperty("desc", "OTP sent to " + phone);
        out.addProperty("auditId", LoginFeature.str(audit, "auditId"));
        out.addProperty("phoneNo", phone);
        return Reply.success(out);
    }

    /** Checks the OTP sent for the audit; a right one marks the contact verified. */
    static Reply merchantVerify(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        JsonObject audit = store.find("audits", "auditId", call.text("auditId"));
        if (audit == null || !LoginFeature.str(audit, "merchantId").equals(call.text("merchantId"))) {
            return refusal("1", "Unknown audit");
        }
        String refused = store.checkOtp(LoginFeature.str(audit, "phoneNo"), call.text("otp"));
        if (refused != null) return refusal("4", refused);
        audit.addProperty("verified", true);
        return Reply.success();
    }

    /** A refusal of the audit calls: the app shows its desc. */
    private static Reply refusal(String code, String description) {
        Reply r = Reply.failure(code, description);
        r.json.addProperty("desc", description);
        return r;
    }

    static Reply feedbackOptions(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        JsonObject options = store.settingObject("auditFeedbackOptions");
        JsonObject out = new JsonObject();
        out.add("type", options.getAsJsonArray("types"));
        out.add("category", options.getAsJsonArray("categories"));
        return Reply.success(out);
    }

    /** Feedback on the merchant of a verified audit; the type and category must be known ones. */
    static Reply saveFeedback(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        JsonObject audit = store.find("audits", "auditId", call.text("auditId"));
        if (audit == null || !LoginFeature.str(audit, "merchantId").equals(call.text("merchantId"))
                || !audit.get("verified").getAsBoolean()) {
            return refusal("1", "Verify the merchant's contact first");
        }
        JsonObject options = store.settingObject("auditFeedbackOptions");
        JsonObject type = null, category = null;
        for (JsonElement e : options.getAsJsonArray("types")) {
            if (LoginFeature.str(e.getAsJsonObject(), "id").equals(call.text("type"))) type = e.getAsJsonObject();
        }
        for (JsonElement e : options.getAsJsonArray("categories")) {
            if (LoginFeature.str(e.getAsJsonObject(), "id").equals(call.text("category"))) category = e.getAsJsonObject();
        }
        if (type == null || category == null) return refusal("2", "Choose a type and a category");
        if (call.text("feedback").isEmpty()) return refusal("3", "Enter the feedback");
        JsonObject record = new JsonObject();
        record.addProperty("id", "FB" + (store.list("merchantFeedbacks").size() + 1));
        record.addProperty("auditId", call.text("auditId"));
        record.addProperty("merchantId", call.text("merchantId"));
        record.addProperty("clientId", call.text("clientId"));
        record.addProperty("date", java.time.LocalDate.now().toString());
        record.addProperty("feedback", call.text("feedback"));
        record.addProperty("orderid", call.text("orderid"));
        record.addProperty("riderId", call.text("riderId"));
        record.addProperty("type", LoginFeature.str(type, "name"));
        record.addProperty("category", LoginFeature.str(category, "name"));
        record.addProperty("status", "Open");
        record.add("comments", new JsonArray());
        store.add("merchantFeedbacks", record);
        return Reply.success();
    }

    static Reply feedbacks(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        JsonArray data = new JsonArray();
        for (JsonObject record : store.list("merchantFeedbacks")) {
            if (LoginFeature.str(record, "merchantId").equals(call.text("merchantId"))
                    && LoginFeature.str(record, "clientId").equals(call.text("clientId"))) data.add(record);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return Reply.success(out);
    }
}
