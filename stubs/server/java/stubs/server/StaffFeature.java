// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The team lead's trips: the riders present at the lead's hotspots, the trips of those hotspots
 * (seed tlTrips, a page at a time) and a trip assigned to one of the present riders; the bills of
 * those hotspots not yet on a trip (seed tlBills), a bill checked before it joins a new trip, and a
 * trip created from bills, given to a present rider or to none.
 */
final class StaffFeature {

    private StaffFeature() {
    }

    static void register(Router router, Store store) {
        router.onCall("getPresentRiderPerArea", call -> presentRiders(store, call));
        router.onCall("getAllTrips", call -> trips(store, call));
        router.onCall("assignTrip", call -> assign(store, call));
        router.onCall("getAllUnassignedBillNo", call -> unassignedBills(store, call));
        router.onCall("verifyData", call -> verifyBill(store, call));
        router.onCall("createTrip", call -> createTrip(store, call));
    }

    private static boolean sharesHotspot(JsonObject rider, JsonObject lead) {
        for (JsonElement h : lead.getAsJsonArray("hotspots")) {
            if (rider.getAsJsonArray("hotspots").contains(h)) return true;
        }
        return false;
    }

    /** The riders (not the lead) posted at one of the lead's hotspots, by employee code. */
    private static JsonObject presentRider(Store store, JsonObject lead, String riderId) {
        JsonObject rider = store.rider(riderId);
        return rider == null || LoginFeature.str(rider, "mobileNo").equals(LoginFeature.str(lead, "mobileNo"))
                || !sharesHotspot(rider, lead) ? null : rider;
    }

    static Reply presentRiders(Store store, Call call) {
        JsonObject lead = LoginFeature.riderOf(store, call);
        if (lead == null) return LoginFeature.sessionExpired();
        JsonArray riders = new JsonArray();
        for (JsonObject rider : store.list("riders")) {
            if (presentRider(store, lead, LoginFeature.str(rider, "employeeCode")) == null) continue;
            String[] name = LoginFeature.str(rider, "name").split(" ", 2);
            JsonObject item = new JsonObject();
            item.addProperty("riderId", LoginFeature.str(rider, "employeeCode"));
            item.addProperty("fname", name[0]);
            item.addProperty("mname", "");
            item.addProperty("lname", name.length > 1 ? name[1] : "");
            item.addProperty("riderNo", LoginFeature.str(rider, "mobileNo"));
            item.addProperty("isAvailable", "1");
            riders.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("RiderList", riders);
        return Reply.success(out);
    }

    /** The trips of the lead's hotspots; pageMove "1"/"-1" from pageId turns the page. */
    static Reply trips(Store store, Call call) {
        JsonObject lead = LoginFeature.riderOf(store, call);
        if (lead == null) return LoginFeature.sessionExpired();
        JsonArray all = new JsonArray();
        for (JsonObject trip : store.list("tlTrips")) {
            if (lead.getAsJsonArray("hotspots").contains(trip.get("hotspotId"))) all.add(trip);
        }
        int size = store.setting("pageSize", 10), page = 1;
        try {
            page = Math.max(1, Integer.parseInt(call.text("pageId")) + Integer.parseInt(call.text("pageMove")));
        } catch (NumberFormatException firstPage) {
            // no page yet: the first one
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject trip = all.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String field : new String[]{"tripNo", "deliveryArea", "orderCount", "assignedTo"}) {
                item.addProperty(field, LoginFeature.str(trip, field));
            }
            item.addProperty("riderListFlag", "0");
            data.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("tripDetails", data);
        out.addProperty("hasNext", page * size < all.size() ? "1" : "0");
        out.addProperty("hasPrevious", page > 1 ? "1" : "0");
        out.addProperty("currentPageId", String.valueOf(page));
        return Reply.success(out);
    }

    /** An unassigned trip of the lead's hotspots given to a rider present there. */
    static Reply assign(Store store, Call call) {
        JsonObject lead = LoginFeature.riderOf(store, call);
        if (lead == null) return LoginFeature.sessionExpired();
        JsonObject trip = store.find("tlTrips", "tripNo", call.text("tripId"));
        if (trip == null || !lead.getAsJsonArray("hotspots").contains(trip.get("hotspotId"))) {
            return Reply.failure("1", "Unknown trip");
        }
        if (!LoginFeature.str(trip, "assignedTo").isEmpty()) return Reply.failure("2", "The trip is already assigned");
        JsonObject rider = presentRider(store, lead, call.text("riderId"));
        if (rider == null) return Reply.failure("3", "The rider is not at your hotspot");
        trip.addProperty("assignedTo", LoginFeature.str(rider, "name"));
        trip.addProperty("riderId", LoginFeature.str(rider, "employeeCode"));
        return Reply.success();
    }

    /** The lead's hotspots' bill of the number, if it is on no trip yet; else null. */
    private static JsonObject openBill(Store store, JsonObject lead, String billNo) {
        JsonObject bill = store.find("tlBills", "billNo", billNo);
        return bill == null || !lead.getAsJsonArray("hotspots").contains(bill.get("hotspotId"))
                || !LoginFeature.str(bill, "tripNo").isEmpty() ? null : bill;
    }

    static Reply unassignedBills(Store store, Call call) {
        JsonObject lead = LoginFeature.riderOf(store, call);
        if (lead == null) return LoginFeature.sessionExpired();
        JsonArray bills = new JsonArray();
        for (JsonObject bill : store.list("tlBills")) {
            String no = LoginFeature.str(bill, "billNo");
            if (openBill(store, lead, no) != null && no.toUpperCase().startsWith(call.text("filterString").toUpperCase())) bills.add(no);
        }
        JsonObject out = new JsonObject();
        out.add("unassignedBillNo", bills);
        return Reply.success(out);
    }

    static Reply verifyBill(Store store, Call call) {
        JsonObject lead = LoginFeature.riderOf(store, call);
        if (lead == null) return LoginFeature.sessionExpired();
        if (openBill(store, lead, call.text("data")) == null) return Reply.failure("1", "Bill " + call.text("data") + " cannot be added");
        JsonObject out = new JsonObject();
        out.addProperty("msg", "Bill verified");
        return Reply.success(out);
    }

    /** A new trip of the bills (data, comma separated), given to the rider if one is named. */
    static Reply createTrip(Store store, Call call) {
        JsonObject lead = LoginFeature.riderOf(store, call);
        if (lead == null) return LoginFeature.sessionExpired();
        java.util.List<JsonObject> bills = new java.util.ArrayList<>();
        for (String no : call.text("data").split(",")) {
            JsonObject bill = openBill(store, lead, no.trim());
            if (bill == null) return Reply.failure("1", "Bill " + no.trim() + " cannot be added");
            bills.add(bill);
        }
        JsonObject rider = null;
        if (!call.text("riderId").isEmpty() && (rider = presentRider(store, lead, call.text("riderId"))) == null) {
            return Reply.failure("3", "The rider is not at your hotspot");
        }
        String tripNo = "TR" + (501 + store.list("tlTrips").size());
        JsonObject trip = new JsonObject();
        trip.addProperty("tripNo", tripNo);
        trip.addProperty("deliveryArea", LoginFeature.str(bills.get(0), "deliveryArea"));
        trip.addProperty("orderCount", String.valueOf(bills.size()));
        trip.addProperty("assignedTo", rider == null ? "" : LoginFeature.str(rider, "name"));
        trip.addProperty("riderId", rider == null ? "" : LoginFeature.str(rider, "employeeCode"));
        trip.add("hotspotId", bills.get(0).get("hotspotId"));
        store.add("tlTrips", trip);
        for (JsonObject bill : bills) bill.addProperty("tripNo", tripNo);
        JsonObject out = new JsonObject();
        out.addProperty("tripId", tripNo);
        return Reply.success(out);
    }
}
