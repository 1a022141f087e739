// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Log in, OTPs and the session: password login, the details asked for right after it, the
 * onboarding OTP (sign-up), the OTP of an existing rider on a new device, forgot / reset / change
 * password, server time, check-in, the idle check-out's trip closure, check-out and log-out.
 */
final class LoginFeature {

    private LoginFeature() {
    }

    static void register(Router router, Store store) {
        router.onPath("/authorization/v2/login", call -> login(store, call));
        router.onPath("/authservice/getloginutilitydetails", call -> loginUtilityDetails(store, call));
        router.onPath("/authservice/getcheckinhotspotsntentants", call -> checkInHotspots(store, call));
        router.onCall("getCheckInHotspotData", call -> checkInHotspotList(store, call));
        router.onPath("/rider/getstatehrm", call -> stateHrm(store, call));
        router.onPath("/rider/updatestatehrm", call -> updateStateHrm(store, call));
        router.onPath("/rider/getotp", call -> sendSignUpOtp(store, call));
        router.onPath("/rider/resendotp", call -> sendSignUpOtp(store, call));
        router.onPath("/rider/verifyotp", call -> verifySignUpOtp(store, call));
        router.onPath("/riderappnew/getotp", call -> sendDeviceOtp(store, call));
        router.onPath("/riderappnew/verifyotp", call -> verifyDeviceOtp(store, call));
        router.onCall("existingRiderGetOTP", call -> sendDeviceOtp(store, call));
        router.onCall("existingRiderVerifyOTP", call -> verifyDeviceOtp(store, call));
        router.onPath("/v2/forgotpassword", call -> forgotPassword(store, call));
        router.onPath("/v2/otpverification", call -> verifyPasswordOtp(store, call));
        router.onPath("/v2/resetpassword", call -> resetPassword(store, call));
        router.onPath("/v2/changepassword", call -> changePassword(store, call));
        router.onPath("/getservertime", call -> serverTime());
        router.onPath("/v2/checkin", call -> checkIn(store, call));
        router.onCall("proceedToCheckIn", call -> checkIn(store, call));
        router.onPath("/v2/checkout", call -> checkOut(store, call, false));
        router.onPath("/v2/logout", call -> checkOut(store, call, true));
        router.onPath("/dutyhours/api/tripClosure", call -> tripClosure(store, call));
        router.onCall("UpdateDeviceToken", call -> updateDeviceToken(store, call));
        router.onCall("getAgreementData", call -> agreement(store, call));
        router.onCall("GetHotspotDetails", call -> joiningDetails(store, call));
        router.onCall("reportedAtHotspot", call -> reportedAtHotspot(store, call));
        router.onCall("getReportingRefreshData", call -> reportingRefreshData(store, call));
        router.onCall("CheckAgreementApp", call -> checkAgreement(store, call));
        router.onCall("saveAgreementData", call -> saveAgreement(store, call));
    }

    /** Where and to whom a rider who has not joined yet reports (GetJoiningDetailsResponse). */
    static Reply joiningDetails(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonArray hotspots = hotspotsOf(store, rider);
        JsonObject data = new JsonObject();
        data.addProperty("joiningHeading", "Report at your joining hotspot");
        data.add("joiningLatLong", hotspots);
        data.addProperty("joiningMsg", "Meet your team lead at " + firstHotspotName(hotspots) + " to complete joining");
        data.addProperty("tlContactNo", str(rider, "tlPhone"));
        return Reply.success(data);
    }

    /** The rider says they are at the joining hotspot: they must be within the check-in radius. */
    static Reply reportedAtHotspot(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        double lat = parse(call.text("uLat")), lng = parse(call.text("uLong"));
        double nearest = nearestHotspot(store, rider, lat, lng);
        if (nearest > store.setting("checkInRadiusMeters", 500)) {
            return Reply.failure("461", "You are not at your joining hotspot yet");
        }
        rider.addProperty("reportedAt", String.valueOf(System.currentTimeMillis()));
        return Reply.success();
    }

    /**
     * The reporting data (GetReportingRefreshDataResponse); the check-in hotspots stay empty until
     * the team lead has verified the rider (joined).
     */
    static Reply reportingRefreshData(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonArray hotspots = hotspotsOf(store, rider);
        boolean joined = !rider.has("joined") || rider.get("joined").getAsBoolean();
        JsonObject data = new JsonObject();
        data.addProperty("desc", joined ? "You can check in at your hotspot" : "Waiting for your team lead to verify you");
        data.addProperty("tlPhone", str(rider, "tlPhone"));
        data.addProperty("beforeReportingMessage", rider.has("reportedAt") ? "" : "Report at " + firstHotspotName(hotspots) + " first");
        data.add("reportingLatLong", hotspots);
        data.add("checkinLatLong", joined ? hotspots : new JsonArray());
        return Reply.success(data);
    }

    /** The rider agreement to show: its page and its downloadable copy, from the seed. */
    static Reply agreement(Store store, Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("documentUrl", store.setting("agreementUrl", ""));
        data.addProperty("downloadableUrl", store.setting("agreementPdfUrl", ""));
        return Reply.success(data);
    }

    /** The privacy consent of the consent dialog: agree "1" or "0", kept on the rider. */
    static Reply checkAgreement(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        rider.addProperty("consent", call.text("agree"));
        return Reply.success();
    }

    static Reply saveAgreement(Store store, Call call) {
        JsonObject rider = store.rider(call.text("uName"));
        if (rider == null) rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        boolean accepted = call.text("consent").equals("1") || call.text("consent").equalsIgnoreCase("true");
        rider.addProperty("agreementAccepted", accepted);
        return Reply.success();
    }

    static Reply login(Store store, Call call) {
        JsonObject rider = store.rider(call.text("uName"));
        if (rider == null || !str(rider, "password").equals(call.text("uPassword"))) {
            return Reply.failure("401", "Invalid user id or password");
        }
        // An account is bound to the phone it was registered from (the IMEI each request carries).
        String phone = str(rider, "deviceImei");
        if (!phone.isEmpty() && !phone.equals(call.text("deviceImei"))) {
            Reply otherPhone = Reply.failure("5", "This account is registered on another phone");
            otherPhone.json.addProperty("errorTitle", "Phone not registered");
            return otherPhone;
        }
        String blocked = str(rider, "statusErrorCode");
        if (!blocked.isEmpty()) {
            return Reply.failure(blocked, str(rider, "statusMessage"));
        }
        if (!call.text("deviceToken").isEmpty()) rider.addProperty("deviceToken", call.text("deviceToken"));
        String sid = store.openSession(rider);
        long shiftEnd = System.currentTimeMillis() + store.setting("sessionHours", 12) * 3_600_000L;
        JsonObject data = new JsonObject();
        data.addProperty("sid", sid);
        data.addProperty("futureDateTime", String.valueOf(shiftEnd));
        data.addProperty("errorTitle", "");
        return Reply.success(data);
    }

    /** A rider who has not joined yet gets the joining hotspots; one who has, the reporting data. */
    static Reply loginUtilityDetails(Store store, Call call) {
        JsonObject rider = store.rider(call.text("uName"));
        JsonObject data = new JsonObject();
        // Someone joining has no user name yet: nothing to report, sign-up comes next.
        if (rider == null) return Reply.success(data);
        JsonArray hotspots = hotspotsOf(store, rider);
        if (rider.has("joined") && !rider.get("joined").getAsBoolean()) {
            JsonObject joining = new JsonObject();
            joining.addProperty("joiningHeading", "Report at your joining hotspot");
            joining.add("joiningLatLong", hotspots);
            joining.addProperty("joiningMsg", "Meet your team lead at " + firstHotspotName(hotspots) + " to complete joining");
            joining.addProperty("tlContactNo", str(rider, "tlPhone"));
            data.add("joiningDetails", joining);
        } else {
            JsonObject reporting = new JsonObject();
            reporting.addProperty("desc", "Report at your hotspot before checking in");
            reporting.addProperty("tlPhone", str(rider, "tlPhone"));
            reporting.addProperty("beforeReportingMessage", "You are not at " + firstHotspotName(hotspots) + " yet");
            reporting.add("reportingLatLong", hotspots);
            reporting.add("checkinLatLong", hotspots);
            data.add("reportingRefreshData", reporting);
        }
        return Reply.success(data);
    }

    static Reply checkInHotspots(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject data = new JsonObject();
        data.add("hotspot_data", hotspotsOf(store, rider));
        JsonArray tenants = new JsonArray();
        for (JsonObject t : store.list("tenants")) tenants.add(t.deepCopy());
        data.add("tenantInfo", tenants);
        return Reply.success(data);
    }

    static Reply stateHrm(Store store, Call call) {
        String mobile = call.text("mobileNo").isEmpty() ? call.text("phoneNo") : call.text("mobileNo");
        JsonObject rider = store.rider(mobile);
        JsonObject data = new JsonObject();
        data.addProperty("mobileNo", mobile);
        data.addProperty("allowSignup", rider == null ? "1" : "0");
        data.addProperty("state", rider == null ? "1" : str(rider, "state"));
        data.addProperty("langID", rider == null ? "1" : str(rider, "langID"));
        data.addProperty("langName", rider == null ? "English" : str(rider, "langName"));
        data.addProperty("cityId", rider == null ? "" : str(rider, "cityId"));
        data.addProperty("onboardType", rider == null ? "" : str(rider, "onboardType"));
        return Reply.success(data);
    }

    static Reply updateStateHrm(Store store, Call call) {
        String mobile = call.text("mobileNo").isEmpty() ? call.text("phoneNo") : call.text("mobileNo");
        JsonObject rider = store.rider(mobile);
        // A rider who logged in with a password has no verified number on the phone: the session tells.
        if (rider == null) rider = riderOf(store, call);
        if (rider == null) return Reply.failure("404", "Rider not found");
        rider.addProperty("state", call.text("state"));
        return Reply.success();
    }

    /** Sign-up OTP: any valid mobile number may ask; a known rider's number too (log in by OTP). */
    static Reply sendSignUpOtp(Store store, Call call) {
        String mobile = call.text("mobileNo");
        if (!mobile.matches("[6-9][0-9]{9}")) return Reply.failure("400", "Enter a valid mobile number");
        // The sign-up screen asks for a four-digit code (you_will_receive_a_four_digit_code).
        store.sendOtp(mobile, 4);
        return Reply.success();
    }

    /** A right OTP opens a session; a new number becomes a rider at onboarding state 1. */
    static Reply verifySignUpOtp(Store store, Call call) {
        String mobile = call.text("mobileNo");
        String refused = store.checkOtp(mobile, call.text("otp"));
        if (refused != null) return Reply.failure(refused.startsWith("Too many") ? "429" : "402", refused);
        JsonObject rider = store.rider(mobile);
        if (rider == null) {
            rider = new JsonObject();
            rider.addProperty("mobileNo", mobile);
            rider.addProperty("employeeCode", "");
            rider.addProperty("password", "");
            rider.addProperty("state", call.text("state").isEmpty() ? "1" : call.text("state"));
            rider.addProperty("joined", false);
            // The onboarding track new riders take (the app routes by it after the Aadhaar step).
            rider.addProperty("onboardType", "1");
            rider.addProperty("langID", call.text("langID"));
            rider.addProperty("langName", call.text("langName"));
            store.add("riders", rider);
        }
        JsonObject data = new JsonObject();
        data.addProperty("state", str(rider, "state"));
        // The app decrypts both (VerifyOTPFragment), so they go out under its cipher.
        data.addProperty("phoneNo", address.AddressResolver.encrypt(null, mobile));
        data.addProperty("sid", address.AddressResolver.encrypt(null, store.openSession(rider)));
        data.addProperty("cityId", str(rider, "cityId"));
        data.addProperty("onboardType", str(rider, "onboardType"));
        Reply reply = Reply.success(data);
        // The app shows the reply's text (errordesc) on success.
        reply.json.addProperty("errordesc", "Your mobile number is verified");
        return reply;
    }

    /** An existing rider on a new device: the OTP goes to the registered number, shown masked. */
    static Reply sendDeviceOtp(Store store, Call call) {
        String uName = call.text("uName").isEmpty() ? call.text("phoneNo") : call.text("uName");
        JsonObject rider = store.rider(uName);
        if (rider == null) return Reply.failure("404", "Rider not found");
        String mobile = str(rider, "mobileNo");
        store.sendOtp(mobile);
        JsonObject data = new JsonObject();
        data.addProperty("mobileNumber", "XXXXXX" + mobile.substring(Math.max(0, mobile.length() - 4)));
        return Reply.success(data);
    }

    static Reply verifyDeviceOtp(Store store, Call call) {
        String uName = !call.text("uName").isEmpty() ? call.text("uName")
                : !call.text("mobileNo").isEmpty() ? call.text("mobileNo") : call.text("phoneNo");
        JsonObject rider = store.rider(uName);
        if (rider == null) return Reply.failure("404", "Rider not found");
        String refused = store.checkOtp(str(rider, "mobileNo"), call.text("otp"));
        if (refused != null) return Reply.failure(refused.startsWith("Too many") ? "429" : "402", refused);
        rider.addProperty("deviceImei", call.text("deviceImei"));
        JsonObject data = new JsonObject();
        data.addProperty("sid", store.openSession(rider));
        return Reply.success(data);
    }

    static Reply forgotPassword(Store store, Call call) {
        JsonObject rider = store.rider(call.text("uName"));
        if (rider == null) return Reply.failure("404", "No rider with this id");
        store.sendOtp(str(rider, "mobileNo"));
        return Reply.success();
    }

    /** Checks the reset OTP and keeps it, as the reset itself sends it once more. */
    static Reply verifyPasswordOtp(Store store, Call call) {
        JsonObject rider = store.rider(call.text("uName"));
        if (rider == null) return Reply.failure("404", "No rider with this id");
        String refused = store.checkOtp(str(rider, "mobileNo"), call.text("otp"), false);
        return refused == null ? Reply.success() : Reply.failure(refused.startsWith("Too many") ? "429" : "402", refused);
    }

    static Reply resetPassword(Store store, Call call) {
        JsonObject rider = store.rider(call.text("uName"));
        if (rider == null) return Reply.failure("404", "No rider with this id");
        String refused = store.checkOtp(str(rider, "mobileNo"), call.text("otp"));
        if (refused != null) return Reply.failure(refused.startsWith("Too many") ? "429" : "402", refused);
        String weak = weakPassword(call.text("newPassword"));
        if (weak != null) return Reply.failure("400", weak);
        rider.addProperty("password", call.text("newPassword"));
        return Reply.success();
    }

    static Reply changePassword(Store store, Call call) {
        JsonObject rider = store.rider(call.text("uName"));
        if (rider == null || !str(rider, "password").equals(call.text("oldPassword"))) {
            return Reply.failure("401", "The current password is wrong");
        }
        String weak = weakPassword(call.text("newPassword"));
        if (weak != null) return Reply.failure("400", weak);
        rider.addProperty("password", call.text("newPassword"));
        Reply changed = Reply.success();
        changed.json.addProperty("errordesc", "Your password has been changed");
        return changed;
    }

    static Reply serverTime() {
        JsonObject data = new JsonObject();
        data.addProperty("dttime", String.valueOf(System.currentTimeMillis()));
        return Reply.success(data);
    }

    /**
     * Check-in: the rider must stand within the seed's checkInRadiusMeters of one of the rider's
     * hotspots; the reply carries the session, the duty-time thresholds of the shift and the clients
     * the rider may enter leads for. Whether the rider's vaccination was skipped or left for later is
     * kept on the rider.
     */
    static Reply checkIn(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        double lat = parse(call.text("uLat")), lng = parse(call.text("uLong"));
        if (Double.isNaN(lat) || Double.isNaN(lng) || (lat == 0 && lng == 0)) {
            return Reply.failure("460", "Your location is not available, please turn on GPS");
        }
        double nearest = nearestHotspot(store, rider, lat, lng);
        int radius = store.setting("checkInRadiusMeters", 500);
        if (nearest > radius) {
            Reply far = Reply.failure("461", "You are " + Math.round(nearest) + " m from your hotspot, check in from there");
            far.json.addProperty("distance", String.valueOf(Math.round(nearest)));
            return far;
        }
        rider.addProperty("checkedIn", true);
        rider.addProperty("checkInTime", String.valueOf(System.currentTimeMillis()));
        rider.addProperty("vaccinationSkip", call.text("vaccination_skip"));
        JsonObject data = new JsonObject();
        data.addProperty("sid", call.sid());
        data.addProperty("threshold_duty_time", String.valueOf(store.setting("dutyThresholdMinutes", 540) * 60_000L));
        data.addProperty("extd_threshold_duty_time", String.valueOf(store.setting("extendedDutyThresholdMinutes", 600) * 60_000L));
        data.addProperty("todaysDutyHour", "0");
        data.addProperty("serverTime", String.valueOf(System.currentTimeMillis()));
        data.addProperty("distance", String.valueOf(Math.round(nearest)));
        data.addProperty("latestAppVersion", store.setting("latestAppVersion", (String) null));
        JsonArray clients = new JsonArray();
        for (JsonObject t : store.list("tenants")) clients.add(t.deepCopy());
        data.add("defaultClientList", clients);
        return Reply.success(data);
    }

    /** The legacy hotspot list of the check-in screen: the rider's hotspots, the first as default. */
    static Reply checkInHotspotList(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonArray list = hotspotsOf(store, rider);
        for (int i = 0; i < list.size(); i++) list.get(i).getAsJsonObject().addProperty("isDefault", i == 0 ? "1" : "0");
        JsonObject data = new JsonObject();
        data.add("data", list);
        return Reply.success(data);
    }

    /** Metres from the position to the rider's nearest hotspot; no position is infinitely far. */
    private static double nearestHotspot(Store store, JsonObject rider, double lat, double lng) {
        double nearest = Double.MAX_VALUE;
        if (Double.isNaN(lat) || Double.isNaN(lng)) return nearest;
        for (JsonElement h : hotspotsOf(store, rider)) {
            JsonObject o = h.getAsJsonObject();
            nearest = Math.min(nearest, metres(lat, lng, parse(str(o, "hlat")), parse(str(o, "hlong"))));
        }
        return nearest;
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double r = 6_371_000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** Check-out ends the shift; log-out also ends the session. */
    static Reply checkOut(Store store, Call call, boolean logout) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        rider.addProperty("checkedIn", false);
        if (logout) store.closeSession(call.sid());
        return Reply.success();
    }

    /**
     * Before the duty of an idle rider is closed: whether a trip is still open, that is an order of
     * the rider accepted, reached or picked, not yet delivered (isTripPending "1").
     */
    static Reply tripClosure(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject codes = store.settingObject("orderStatusCodes");
        boolean pending = false;
        for (JsonObject o : store.list("orders")) {
            String status = str(o, "status");
            pending |= str(o, "rider").equals(str(rider, "mobileNo")) && (status.equals(str(codes, "ACCEPTED"))
                    || status.equals(str(codes, "REACHED")) || status.equals(str(codes, "PICKED")));
        }
        JsonObject data = new JsonObject();
        data.addProperty("isTripPending", pending ? "1" : "0");
        return Reply.success(data);
    }

    static Reply updateDeviceToken(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        rider.addProperty("deviceToken", call.text("deviceToken"));
        return Reply.success();
    }

    // --- shared by the features

    /**
     * The rider of the call's session (sid field or header); a call without a sid may name its
     * rider (uName), who must then have a session open.
     */
    static JsonObject riderOf(Store store, Call call) {
        String sid = call.sid();
        if (!sid.isEmpty()) return store.riderOfSession(sid);
        JsonObject named = store.rider(call.text("uName"));
        return named != null && store.hasSession(str(named, "mobileNo")) ? named : null;
    }

    /** The order of that id when it is the rider's, else null. */
    static JsonObject riderOrder(Store store, JsonObject rider, String orderId) {
        JsonObject order = store.find("orders", "orderId", orderId);
        return order != null && str(order, "rider").equals(str(rider, "mobileNo")) ? order : null;
    }

    /** The reply to a call whose session is unknown or closed: the app checks the rider out. */
    static Reply sessionExpired() {
        return Reply.failure("310", "Your session has expired, please log in again");
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray hotspotsOf(Store store, JsonObject rider) {
        JsonArray out = new JsonArray();
        JsonElement ids = rider.get("hotspots");
        if (ids == null || !ids.isJsonArray()) return out;
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject h = store.find("hotspots", "hid", id.getAsString());
            if (h != null) out.add(h.deepCopy());
        }
        return out;
    }

    private static String firstHotspotName(JsonArray hotspots) {
        return hotspots.size() == 0 ? "your hotspot" : str(hotspots.get(0).getAsJsonObject(), "hname");
    }

    /** A password may not be blank; the app's screens check nothing more. */
    private static String weakPassword(String password) {
        return password.trim().isEmpty() ? "Enter a password" : null;
    }
}
