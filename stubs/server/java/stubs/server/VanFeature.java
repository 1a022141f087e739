// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The van team lead's drivers: the vendors' drivers and vehicles (seed vanFleet), a driver's
 * mobile number and a vehicle verified, the driver checked in at a hotspot with the odometer
 * reading (kept in "vanCheckIns"), the checked-in drivers of the lead's hotspots, page by page, and
 * the driver checked out with the end reading, which becomes the vehicle's last end km; a trip
 * (seed vanTrips) scanned and assigned to a checked-in driver, refused with 420 while the driver
 * is on another trip unless that one is closed first.
 */
final class VanFeature {

    private VanFeature() {
    }

    static void register(Router router, Store store) {
        router.onPath("/vantl/vanDriverMobileNumber", call -> driverByMobile(store, call));
        router.onPath("/vantl/getKmByVehicle", call -> kmByVehicle(store, call));
        router.onPath("/vantl/vanDriverCheckIn", call -> checkIn(store, call));
        router.onPath("/vantl/vanDriverCheckOut", call -> checkOut(store, call));
        router.onPath("/vantl/assignTripToVanDriver", call -> assignTrip(store, call, false));
        router.onPath("/vantl/closeAndAssignTrip", call -> assignTrip(store, call, true));
        // The driver list is the one body-only call to /tlapp/ (the others there carry a callName).
        router.onPath("/tlapp", call -> driverList(store, call));
    }

    private static JsonObject vendorOfDriver(Store store, String mobile) {
        for (JsonObject vendor : store.list("vanFleet")) {
            if (driver(vendor, mobile) != null) return vendor;
        }
        return null;
    }

    private static JsonObject driver(JsonObject vendor, String mobile) {
        for (JsonElement e : vendor.getAsJsonArray("drivers")) {
            if (LoginFeature.str(e.getAsJsonObject(), "mobileNumber").equals(mobile)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject vehicle(Store store, String vendorId, String number) {
        JsonObject vendor = store.find("vanFleet", "vendorId", vendorId);
        if (vendor == null) return null;
        for (JsonElement e : vendor.getAsJsonArray("vehicles")) {
            if (LoginFeature.str(e.getAsJsonObject(), "vehicleNumber").equalsIgnoreCase(number)) return e.getAsJsonObject();
        }
        return null;
    }

    static Reply driverByMobile(Store store, Call call) {
        if (store.riderOfSession(call.header("SID") == null ? "" : call.header("SID")) == null) {
            return LoginFeature.sessionExpired();
        }
        String mobile = call.text("driverMobileNumber");
        JsonObject vendor = vendorOfDriver(store, mobile);
        if (vendor == null) return Reply.failure("1", "No driver registered with " + mobile);
        JsonObject out = new JsonObject();
        out.addProperty("vendorId", LoginFeature.str(vendor, "vendorId"));
        out.addProperty("vendorName", LoginFeature.str(vendor, "vendorName"));
        out.addProperty("driverName", LoginFeature.str(driver(vendor, mobile), "driverName"));
        return Reply.success(out);
    }

    /** The vehicle's last end reading; this reply names its outcome "status". */
    static Reply kmByVehicle(Store store, Call call) {
        JsonObject vehicle = vehicle(store, call.text("vendorId"), call.text("vehicleNumber"));
        if (vehicle == null) {
            String message = "Vehicle " + call.text("vehicleNumber") + " is not with this vendor";
            Reply r = Reply.failure("1", message);
            r.json.addProperty("status", "failure");
            r.json.addProperty("message", message);
            return r;
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", "success");
        out.addProperty("km", LoginFeature.str(vehicle, "lastEndKm"));
        return Reply.success(out);
    }

    static Reply checkIn(Store store, Call call) {
        JsonObject lead = store.rider(call.text("uName"));
        if (lead == null || !store.hasSession(LoginFeature.str(lead, "mobileNo"))) return LoginFeature.sessionExpired();
        String mobile = call.text("driverMobileNumber");
        JsonObject vendor = vendorOfDriver(store, mobile);
        if (vendor == null || !LoginFeature.str(vendor, "vendorId").equals(call.text("vendorId"))) {
            return Reply.failure("1", "No driver registered with " + mobile);
        }
        JsonObject vehicle = vehicle(store, call.text("vendorId"), call.text("vehicleNumber"));
        if (vehicle == null) return Reply.failure("2", "Unknown vehicle");
        if (openCheckIn(store, mobile) != null) return Reply.failure("3", "Driver already checked in");
        double start = Double.parseDouble(call.text("odometerStartKms"));
        if (start <= Double.parseDouble(LoginFeature.str(vehicle, "lastEndKm"))) {
            return Reply.failure("4", "Start km must be more than the previous end km");
        }
        JsonObject in = new JsonObject();
        in.addProperty("mobileNumber", mobile);
        in.addProperty("driverName", LoginFeature.str(driver(vendor, mobile), "driverName"));
        in.addProperty("vehicleNumber", call.text("vehicleNumber"));
        in.addProperty("vehicleType", LoginFeature.str(vehicle, "vehicleType"));
        in.addProperty("startKm", call.text("odometerStartKms"));
        in.addProperty("hotspotId", call.text("hotspotId"));
        in.addProperty("tripsAssigned", "0");
        in.addProperty("lead", LoginFeature.str(lead, "mobileNo"));
        store.add("vanCheckIns", in);
        return Reply.success();
    }

    private static JsonObject openCheckIn(Store store, String mobile) {
        for (JsonObject in : store.list("vanCheckIns")) {
            if (LoginFeature.str(in, "mobileNumber").equals(mobile) && !in.has("endKm")) return in;
        }
        return null;
    }

    static Reply checkOut(Store store, Call call) {
        JsonObject lead = store.rider(call.text("uName"));
        if (lead == null || !store.hasSession(LoginFeature.str(lead, "mobileNo"))) return LoginFeature.sessionExpired();
        JsonObject in = openCheckIn(store, call.text("mobileNo"));
        if (in == null) return Reply.failure("1", "Driver is not checked in");
        double end = Double.parseDouble(call.text("odometerEndKms"));
        if (end <= Double.parseDouble(LoginFeature.str(in, "startKm"))) return Reply.failure("2", "End km must be more than start km");
        in.addProperty("endKm", call.text("odometerEndKms"));
        JsonObject vendor = vendorOfDriver(store, call.text("mobileNo"));
        vehicle(store, LoginFeature.str(vendor, "vendorId"), LoginFeature.str(in, "vehicleNumber")).addProperty("lastEndKm", call.text("odometerEndKms"));
        return Reply.success();
    }

    /** The drivers checked in at the listed hotspots; the app sends its session id as uName here. */
    static Reply driverList(Store store, Call call) {
        if (store.riderOfSession(call.text("uName")) == null) return LoginFeature.sessionExpired();
        List<String> hotspots = Arrays.asList(call.text("hotspotIdList").split(","));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject in : store.list("vanCheckIns")) {
            if (hotspots.contains(LoginFeature.str(in, "hotspotId")) && !in.has("endKm")) found.add(in);
        }
        int size = store.setting("pageSize", 10);
        int page = Math.max(1, Integer.parseInt(call.text("pageCount")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject d = new JsonObject();
            for (String f : new String[]{"tripsAssigned", "startKm", "vehicleType", "vehicleNumber", "driverName", "mobileNumber"}) {
                d.addProperty(f, LoginFeature.str(found.get(i), f));
            }
            list.add(d);
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalPageCount", (found.size() + size - 1) / size);
        out.add("driverList", list);
        return Reply.success(out);
    }

    static Reply assignTrip(Store store, Call call, boolean closeCurrent) {
        JsonObject lead = store.rider(call.text("uName"));
        if (lead == null || !store.hasSession(LoginFeature.str(lead, "mobileNo"))) return LoginFeature.sessionExpired();
        String mobile = call.text("mobileNo");
        JsonObject in = openCheckIn(store, mobile);
        if (in == null) return Reply.failure("1", "Driver is not checked in");
        JsonObject trip = store.find("vanTrips", "tripId", call.text("tripID"));
        if (trip == null) return Reply.failure("2", "Unknown trip " + call.text("tripID"));
        if (!"OPEN".equals(LoginFeature.str(trip, "status"))) return Reply.failure("3", "Trip " + call.text("tripID") + " is already assigned");
        for (JsonObject current : store.list("vanTrips")) {
            if (!mobile.equals(LoginFeature.str(current, "driver")) || !"ASSIGNED".equals(LoginFeature.str(current, "status"))) continue;
            if (!closeCurrent) {
                return Reply.failure("420", LoginFeature.str(in, "driverName") + " is on trip " + LoginFeature.str(current, "tripId"));
            }
            current.addProperty("status", "CLOSED");
        }
        trip.addProperty("status", "ASSIGNED");
        trip.addProperty("driver", mobile);
        in.addProperty("tripsAssigned", String.valueOf(Integer.parseInt(LoginFeature.str(in, "tripsAssigned")) + 1));
        JsonObject out = new JsonObject();
        out.addProperty("driverName", LoginFeature.str(in, "driverName"));
        out.addProperty("odometerReading", LoginFeature.str(in, "startKm"));
        return Reply.success(out);
    }
}
