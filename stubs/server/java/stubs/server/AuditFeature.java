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
 * in "merchantFeedbacks") and the merchant's feedback listed, a comment added to a feedback, the
 * merchants audited on a day. Rider audits: the riders posted in an
 * area (riderPostings), the check that the auditor stands near the rider's hotspot, the rider's
 * kit and grooming recorded ("riderAudits") and the rider's audits listed. Home verification: the
 * riders of an area whose home address (seed homeAddresses) is not yet verified, the reasons a
 * verification can be rejected for, and the verification saved ("homeVerifications") once the
 * home's photos are uploaded, or rejected with a reason.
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
        router.onCall("updateMerchantFeedback", call -> comment(store, call));
        router.onCall("calenderfeedbackMerchant", call -> auditsOnDate(store, call));
        router.onCall("getRiderList", call -> riders(store, call));
        router.onCall("getAreaHomeVerification", call -> homeAreas(store, call));
        router.onCall("getRiderListAsPerArea", call -> homesToVerify(store, call));
        router.onCall("getHomeVerificationRejReason", call -> homeRejectionReasons(store, call));
        router.onCall("saveHomeVerification", call -> saveHomeVerification(store, call));
        router.onCall("radiusCheckRider", call -> riderRadiusCheck(store, call));
        router.onCall("saveRiderFeedback", call -> saveRiderAudit(store, call));
        router.onCall("getRiderFeedbacks", call -> riderAudits(store, call));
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
        // A lead's screen asks by its client, with no area.
        if (call.text("areaId").isEmpty() && !call.text("clientId").isEmpty()) return LearnFeature.leadMerchants(store, call);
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
        if (metres(lat, lng, Double.parseDouble(LoginFeature.str(merchant, "lat")),
                Double.parseDouble(LoginFeature.str(merchant, "lng"))) > store.setting("checkInRadiusMeters", 500)) {
            return refusal("2", "You are not near " + LoginFeature.str(merchant, "name"));
        }
        return Reply.success();
    }

    /** The distance between two points, in metres. */
    private static double metres(double lat, double lng, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat), dLng = Math.toRadians(lng2 - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }

    /** The merchant the call names by merchantId and clientId, or null. */
    private static JsonObject merchantOf(Store store, Call call) {
        return merchantOf(store, call.text("merchantId"), call.text("clientId"));
    }

    private static JsonObject merchantOf(Store store, String merchantId, String clientId) {
        for (JsonObject area : store.list("auditAreas")) {
            for (JsonElement e : area.getAsJsonArray("merchants")) {
                JsonObject m = e.getAsJsonObject();
                if (LoginFeature.str(m, "merchantId").equals(merchantId)
                        && LoginFeature.str(m, "clientId").equals(clientId)) return m;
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
        audit.addProperty("date", java.time.LocalDate.now().toString());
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

    /** A comment of the auditor's on a feedback of the merchant (the call's auditId is the feedback's id). */
    static Reply comment(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        JsonObject feedback = store.find("merchantFeedbacks", "id", call.text("auditId"));
        if (feedback == null || !LoginFeature.str(feedback, "merchantId").equals(call.text("merchantId"))) {
            return refusal("1", "Unknown feedback");
        }
        if (call.text("feedback").isEmpty()) return refusal("3", "Write a comment");
        JsonObject comment = new JsonObject();
        comment.addProperty("feedback", call.text("feedback"));
        comment.addProperty("date", java.time.LocalDate.now().toString());
        comment.addProperty("source", "1");
        feedback.getAsJsonArray("comments").add(comment);
        return Reply.success();
    }

    /** The merchants whose contact was verified for an audit on the day (searchdate, yyyy-MM-dd), with their audit count. */
    static Reply auditsOnDate(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        java.util.Map<String, JsonObject> byMerchant = new java.util.LinkedHashMap<>();
        for (JsonObject audit : store.list("audits")) {
            if (!audit.get("verified").getAsBoolean() || !LoginFeature.str(audit, "date").equals(call.text("searchdate"))) continue;
            String key = LoginFeature.str(audit, "merchantId") + "/" + LoginFeature.str(audit, "clientId");
            JsonObject item = byMerchant.get(key);
            if (item == null) {
                item = new JsonObject();
                JsonObject tenant = store.find("tenants", "clientId", LoginFeature.str(audit, "clientId"));
                item.addProperty("clientId", LoginFeature.str(audit, "clientId"));
                item.addProperty("clientName", tenant == null ? "" : LoginFeature.str(tenant, "clientName"));
                item.addProperty("merchantId", LoginFeature.str(audit, "merchantId"));
                item.addProperty("merchantName", LoginFeature.str(merchantOf(store, LoginFeature.str(audit, "merchantId"),
                        LoginFeature.str(audit, "clientId")), "name"));
                item.addProperty("auditCount", "0");
                byMerchant.put(key, item);
            }
            item.addProperty("auditCount", String.valueOf(item.get("auditCount").getAsInt() + 1));
        }
        JsonArray data = new JsonArray();
        byMerchant.values().forEach(data::add);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return Reply.success(out);
    }

    /** The riders posted in the area (by employee code), each with the number of audits taken on them. */
    static Reply riders(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        JsonArray data = new JsonArray();
        for (JsonObject posting : store.list("riderPostings")) {
            if (!LoginFeature.str(posting, "areaId").equals(call.text("areaId"))) continue;
            JsonObject rider = store.rider(LoginFeature.str(posting, "mobileNo"));
            String code = LoginFeature.str(rider, "employeeCode");
            int audits = 0;
            for (JsonObject audit : store.list("riderAudits")) {
                if (LoginFeature.str(audit, "riderId").equals(code)) audits++;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", code);
            item.addProperty("name", LoginFeature.str(rider, "name"));
            item.addProperty("auditCount", String.valueOf(audits));
            data.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return Reply.success(out);
    }

    /** The rider's posting, by employee code, or null. */
    private static JsonObject postingOf(Store store, String riderId) {
        JsonObject rider = store.rider(riderId);
        return rider == null ? null : store.find("riderPostings", "mobileNo", LoginFeature.str(rider, "mobileNo"));
    }

    /** The auditor must stand within the seed's checkInRadiusMeters of the rider's hotspot. */
    static Reply riderRadiusCheck(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        JsonObject posting = postingOf(store, call.text("riderId"));
        if (posting == null) return refusal("1", "Unknown rider");
        JsonObject hotspot = store.find("hotspots", "hid", posting.getAsJsonArray("hotspots").get(0).getAsString());
        double lat, lng;
        try {
            lat = Double.parseDouble(call.text("uLat"));
            lng = Double.parseDouble(call.text("uLong"));
        } catch (NumberFormatException e) {
            return refusal("7", "Location not available");
        }
        if (metres(lat, lng, Double.parseDouble(LoginFeature.str(hotspot, "hlat")),
                Double.parseDouble(LoginFeature.str(hotspot, "hlong"))) > store.setting("checkInRadiusMeters", 500)) {
            return refusal("2", "You are not near " + LoginFeature.str(hotspot, "hname"));
        }
        return Reply.success();
    }

    /** Records a rider's audit: kit present/clean/in shape, shoes and hair rated Good, Average or Bad. */
    static Reply saveRiderAudit(Store store, Call call) {
        JsonObject auditor = LoginFeature.riderOf(store, call);
        if (auditor == null) return LoginFeature.sessionExpired();
        if (postingOf(store, call.text("riderId")) == null) return refusal("1", "Unknown rider");
        java.util.List<String> rates = java.util.Arrays.asList("Good", "Average", "Bad");
        if (!rates.contains(call.text("shoesRate")) || !rates.contains(call.text("hairRate"))) {
            return refusal("2", "Rate the rider's shoes and hair");
        }
        if ("Yes".equalsIgnoreCase(call.text("hasBag")) && (call.text("cleanBag").isEmpty() || call.text("inShapeBag").isEmpty())) {
            return refusal("3", "Give the bag's cleanliness and condition");
        }
        if ("Yes".equalsIgnoreCase(call.text("hasTShirt")) && (call.text("cleanTShirt").isEmpty() || call.text("inShapeTShirt").isEmpty())) {
            return refusal("3", "Give the T-shirt's cleanliness and condition");
        }
        JsonObject audit = new JsonObject();
        audit.addProperty("id", "RA" + (store.list("riderAudits").size() + 1));
        audit.addProperty("auditor", LoginFeature.str(auditor, "mobileNo"));
        audit.addProperty("date", java.time.LocalDate.now().format(
                java.time.format.DateTimeFormatter.ofPattern("dd-MMM-yyyy", java.util.Locale.ENGLISH)));
        audit.addProperty("status", "Submitted");
        for (String field : new String[]{"riderId", "hasBag", "cleanBag", "inShapeBag", "bagRemarks", "hasTShirt",
                "cleanTShirt", "inShapeTShirt", "tShirtRemarks", "hasFloat", "floatRemarks", "hasShoes", "hair",
                "shoesRate", "hairRate", "genericComments"}) {
            audit.addProperty(field, call.text(field));
        }
        audit.addProperty("riderImage", "");
        store.add("riderAudits", audit);
        JsonObject out = new JsonObject();
        out.addProperty("auditId", LoginFeature.str(audit, "id"));
        return Reply.success(out);
    }

    /** The rider's audits, the latest first. */
    static Reply riderAudits(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        JsonArray data = new JsonArray();
        for (JsonObject audit : store.list("riderAudits")) {
            if (LoginFeature.str(audit, "riderId").equals(call.text("riderId"))) data.add(audit);
        }
        JsonArray latestFirst = new JsonArray();
        for (int i = data.size() - 1; i >= 0; i--) latestFirst.add(data.get(i));
        JsonObject out = new JsonObject();
        out.add("data", latestFirst);
        return Reply.success(out);
    }

    /** A home-verification reply: these screens read status, statusCode and message. */
    private static Reply homeReply(JsonObject data, String code, String message) {
        Reply r = code.equals("0") ? Reply.success(data) : Reply.failure(code, message);
        r.json.addProperty("status", code.equals("0") ? "success" : "failure");
        r.json.addProperty("statusCode", code);
        r.json.addProperty("message", message);
        return r;
    }

    static Reply homeAreas(Store store, Call call) {
        JsonObject staff = LoginFeature.riderOf(store, call);
        if (staff == null) return homeReply(null, "310", "Session expired, please log in again");
        JsonArray areas = new JsonArray();
        for (JsonObject area : store.list("auditAreas")) {
            if (!LoginFeature.str(staff, "cityId").equals(LoginFeature.str(area, "cityId"))) continue;
            JsonObject item = new JsonObject();
            item.addProperty("areaId", LoginFeature.str(area, "id"));
            item.addProperty("areaName", LoginFeature.str(area, "name"));
            areas.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("areaList", areas);
        return homeReply(out, "0", "");
    }

    /** The riders posted in the area whose home address is on record and not yet verified. */
    static Reply homesToVerify(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return homeReply(null, "310", "Session expired, please log in again");
        JsonArray riders = new JsonArray();
        for (JsonObject posting : store.list("riderPostings")) {
            if (!LoginFeature.str(posting, "areaId").equals(call.text("areaId"))) continue;
            JsonObject home = store.find("homeAddresses", "mobileNo", LoginFeature.str(posting, "mobileNo"));
            JsonObject rider = store.rider(LoginFeature.str(posting, "mobileNo"));
            if (home == null || store.find("homeVerifications", "riderId", LoginFeature.str(rider, "employeeCode")) != null) continue;
            String[] name = LoginFeature.str(rider, "name").split(" ", 2);
            JsonObject item = new JsonObject();
            item.addProperty("riderId", LoginFeature.str(rider, "employeeCode"));
            item.addProperty("firstName", name[0]);
            item.addProperty("middleName", "");
            item.addProperty("lastName", name.length > 1 ? name[1] : "");
            item.addProperty("riderNo", LoginFeature.str(rider, "mobileNo"));
            item.addProperty("available", "1");
            item.addProperty("address", LoginFeature.str(home, "address"));
            item.addProperty("phone", LoginFeature.str(rider, "mobileNo"));
            item.addProperty("imageUrl", "");
            riders.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("riderList", riders);
        return homeReply(out, "0", "");
    }

    static Reply homeRejectionReasons(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return homeReply(null, "310", "Session expired, please log in again");
        JsonArray reasons = new JsonArray();
        store.list("homeVerificationRejReasons").forEach(reasons::add);
        JsonObject out = new JsonObject();
        out.add("reasonList", reasons);
        return homeReply(out, "0", "");
    }

    /** A verification with the home's photos (uploaded before, named after the rider) or a rejection with a known reason. */
    static Reply saveHomeVerification(Store store, Call call) {
        JsonObject auditor = LoginFeature.riderOf(store, call);
        if (auditor == null) return homeReply(null, "310", "Session expired, please log in again");
        String riderId = call.text("riderId");
        JsonObject rider = store.rider(riderId);
        if (rider == null || store.find("homeAddresses", "mobileNo", LoginFeature.str(rider, "mobileNo")) == null) {
            return homeReply(null, "1", "Unknown rider");
        }
        boolean rejected = "1".equals(call.text("isRejected"));
        int photos = 0;
        for (JsonObject upload : store.list("uploads")) {
            if (LoginFeature.str(upload, "fileName").contains(riderId + "_HomeVerification_")) photos++;
        }
        if (rejected && store.find("homeVerificationRejReasons", "reasonId", call.text("reasonId")) == null) {
            return homeReply(null, "2", "Choose a reason");
        }
        if (!rejected && photos == 0) return homeReply(null, "3", "Upload the home's photos first");
        JsonObject record = new JsonObject();
        record.addProperty("riderId", riderId);
        record.addProperty("auditor", LoginFeature.str(auditor, "mobileNo"));
        record.addProperty("rejected", rejected);
        record.addProperty("reasonId", call.text("reasonId"));
        record.addProperty("photos", photos);
        record.addProperty("photoLat", call.text("photoLat"));
        record.addProperty("photoLong", call.text("photoLong"));
        record.addProperty("date", java.time.LocalDate.now().toString());
        store.add("homeVerifications", record);
        return homeReply(new JsonObject(), "0", "Saved");
    }
}
