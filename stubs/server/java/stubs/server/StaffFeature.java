// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The team lead's trips: the riders present at the lead's hotspots, the trips of those hotspots
 * (seed tlTrips, a page at a time) and a trip assigned to one of the present riders; the bills of
 * those hotspots not yet on a trip (seed tlBills), a bill checked before it joins a new trip, and a
 * trip created from bills, given to a present rider or to none; a trip's bills with their places
 * (for its map and for editing it), a trip's bills changed, and the trips found by number; the
 * van vendors (seed vanFleet) and an ad hoc van of one of them recorded with its uploaded photo.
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
        router.onCall("getTripLocationData", call -> tripLocations(store, call));
        // One getTripData for both: a team lead's trip (tlTrips) or else a rider's deposit bill.
        router.onCall("getTripData", call -> store.find("tlTrips", "tripNo", call.text("tripId")) != null
                ? tripData(store, call) : DepositFeature.billOrders(store, call));
        router.onCall("updateTrip", call -> updateTrip(store, call));
        router.onCall("searchTlTrip", call -> searchTrips(store, call));
        router.onCall("GetVendorList", call -> vendors(store, call));
        router.onCall("submitAdhocVanDetails", call -> adhocVan(store, call));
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

    /**
     * The trips of the lead's hotspots; pageMove "1"/"-1" from pageId turns the page. tripData:
     * the trips given to the caller as a rider (their QR codes still to be shown).
     */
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
            data.add(tripRow(store, all.get(i).getAsJsonObject()));
        }
        JsonObject out = new JsonObject();
        out.add("tripDetails", data);
        JsonArray runsheets = new JsonArray();
        for (JsonObject trip : store.list("tlTrips")) {
            String riderId = LoginFeature.str(trip, "riderId");
            if (riderId.isEmpty() || !riderId.equals(LoginFeature.str(lead, "employeeCode"))) continue;
            JsonObject runsheet = new JsonObject();
            runsheet.addProperty("runsheetId", LoginFeature.str(trip, "tripNo"));
            runsheet.addProperty("clientId", LoginFeature.str(trip, "clientId"));
            runsheets.add(runsheet);
        }
        out.add("tripData", runsheets);
        out.addProperty("hasNext", page * size < all.size() ? "1" : "0");
        out.addProperty("hasPrevious", page > 1 ? "1" : "0");
        out.addProperty("currentPageId", String.valueOf(page));
        return Reply.success(out);
    }

    /** A trip as the list shows it; riderListFlag "1" (editable) when its bills are on record. */
    private static JsonObject tripRow(Store store, JsonObject trip) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"tripNo", "deliveryArea", "orderCount", "assignedTo"}) {
            item.addProperty(field, LoginFeature.str(trip, field));
        }
        item.addProperty("riderListFlag", billsOf(store, LoginFeature.str(trip, "tripNo")).isEmpty() ? "0" : "1");
        return item;
    }

    /** The bills on the trip, in the order they are kept. */
    private static java.util.List<JsonObject> billsOf(Store store, String tripNo) {
        java.util.List<JsonObject> bills = new java.util.ArrayList<>();
        for (JsonObject bill : store.list("tlBills")) {
            if (LoginFeature.str(bill, "tripNo").equals(tripNo)) bills.add(bill);
        }
        return bills;
    }

    /** The trip of the lead's hotspots the call names (tripId), or null. */
    private static JsonObject leadTrip(Store store, JsonObject lead, Call call) {
        JsonObject trip = store.find("tlTrips", "tripNo", call.text("tripId"));
        return trip == null || !lead.getAsJsonArray("hotspots").contains(trip.get("hotspotId")) ? null : trip;
    }

    /** The trip's bills with their places: billNo, lat, long. */
    private static JsonArray places(Store store, JsonObject trip) {
        JsonArray places = new JsonArray();
        for (JsonObject bill : billsOf(store, LoginFeature.str(trip, "tripNo"))) {
            JsonObject place = new JsonObject();
            for (String field : new String[]{"billNo", "lat", "long"}) place.addProperty(field, LoginFeature.str(bill, field));
            places.add(place);
        }
        return places;
    }

    static Reply tripLocations(Store store, Call call) {
        JsonObject lead = LoginFeature.riderOf(store, call);
        if (lead == null) return LoginFeature.sessionExpired();
        JsonObject trip = leadTrip(store, lead, call);
        if (trip == null) return Reply.failure("1", "Unknown trip");
        JsonObject out = new JsonObject();
        out.add("data", places(store, trip));
        return Reply.success(out);
    }

    /** The trip to edit: its rider and its bills' places, in the order updateTrip numbers them (1, 2, ...). */
    static Reply tripData(Store store, Call call) {
        JsonObject lead = LoginFeature.riderOf(store, call);
        if (lead == null) return LoginFeature.sessionExpired();
        JsonObject trip = leadTrip(store, lead, call);
        if (trip == null) return Reply.failure("1", "Unknown trip");
        JsonObject out = new JsonObject();
        out.addProperty("tripId", LoginFeature.str(trip, "tripNo"));
        out.addProperty("riderId", LoginFeature.str(trip, "riderId"));
        out.addProperty("riderName", LoginFeature.str(trip, "assignedTo"));
        StringBuilder billNos = new StringBuilder();
        for (JsonObject bill : billsOf(store, LoginFeature.str(trip, "tripNo"))) {
            billNos.append(billNos.length() == 0 ? "" : ",").append(LoginFeature.str(bill, "billNo"));
        }
        out.addProperty("billNo", billNos.toString());
        out.add("locations", places(store, trip));
        return Reply.success(out);
    }

    /**
     * A trip's bills as the edit screen left them: data and readyStatus are parallel lists; an
     * entry with no bill number keeps the trip's bill of that number (1 = its first), one with a
     * number adds that open bill; the trip's other bills leave it. A named rider takes the trip.
     */
    static Reply updateTrip(Store store, Call call) {
        JsonObject lead = LoginFeature.riderOf(store, call);
        if (lead == null) return LoginFeature.sessionExpired();
        JsonObject trip = leadTrip(store, lead, call);
        if (trip == null) return Reply.failure("1", "Unknown trip");
        String tripNo = LoginFeature.str(trip, "tripNo");
        java.util.List<JsonObject> old = billsOf(store, tripNo), kept = new java.util.ArrayList<>();
        String[] nos = call.text("data").split(",", -1), ids = call.text("readyStatus").split(",", -1);
        int count = call.text("data").isEmpty() && call.text("readyStatus").isEmpty() ? 0 : Math.min(nos.length, ids.length);
        for (int i = 0; i < count; i++) {
            JsonObject bill;
            if (nos[i].trim().isEmpty()) {
                int at;
                try {
                    at = Integer.parseInt(ids[i].trim()) - 1;
                } catch (RuntimeException badId) {
                    return Reply.failure("1", "Unknown bill");
                }
                if (at < 0 || at >= old.size()) return Reply.failure("1", "Unknown bill");
                bill = old.get(at);
            } else if ((bill = openBill(store, lead, nos[i].trim())) == null) {
                return Reply.failure("1", "Bill " + nos[i].trim() + " cannot be added");
            }
            kept.add(bill);
        }
        JsonObject rider = null;
        if (!call.text("riderId").isEmpty() && (rider = presentRider(store, lead, call.text("riderId"))) == null) {
            return Reply.failure("3", "The rider is not at your hotspot");
        }
        for (JsonObject bill : old) bill.addProperty("tripNo", "");
        for (JsonObject bill : kept) bill.addProperty("tripNo", tripNo);
        trip.addProperty("orderCount", String.valueOf(kept.size()));
        if (rider != null) {
            trip.addProperty("assignedTo", LoginFeature.str(rider, "name"));
            trip.addProperty("riderId", LoginFeature.str(rider, "employeeCode"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("tripId", tripNo);
        return Reply.success(out);
    }

    /** The lead's hotspots' trips whose number holds the text searched (tripId), case ignored. */
    static Reply searchTrips(Store store, Call call) {
        JsonObject lead = LoginFeature.riderOf(store, call);
        if (lead == null) return LoginFeature.sessionExpired();
        JsonArray found = new JsonArray();
        for (JsonObject trip : store.list("tlTrips")) {
            if (lead.getAsJsonArray("hotspots").contains(trip.get("hotspotId"))
                    && LoginFeature.str(trip, "tripNo").toLowerCase().contains(call.text("tripId").toLowerCase())) {
                found.add(tripRow(store, trip));
            }
        }
        JsonObject out = new JsonObject();
        out.add("tripDetails", found);
        return Reply.success(out);
    }

    static Reply vendors(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        JsonArray vendors = new JsonArray();
        for (JsonObject vendor : store.list("vanFleet")) {
            JsonObject item = new JsonObject();
            item.addProperty("vendorId", LoginFeature.str(vendor, "vendorId"));
            item.addProperty("vendorName", LoginFeature.str(vendor, "vendorName"));
            vendors.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("vendorList", vendors);
        return Reply.success(out);
    }

    /** An ad hoc van of a known vendor, with a ten-digit phone and a photo the lead uploaded (imgUrl). */
    static Reply adhocVan(Store store, Call call) {
        JsonObject lead = LoginFeature.riderOf(store, call);
        if (lead == null) return LoginFeature.sessionExpired();
        JsonObject vendor = store.find("vanFleet", "vendorId", call.text("vendorId"));
        if (vendor == null) return Reply.failure("1", "Unknown vendor");
        if (!call.text("phoneNo").matches("[0-9]{10}")) return Reply.failure("2", "Invalid mobile number");
        if (store.find("uploads", "fileName", call.text("imgUrl")) == null) return Reply.failure("3", "The van's photo was not uploaded");
        JsonObject van = new JsonObject();
        for (String field : new String[]{"vendorId", "VehicleNo", "phoneNo", "imgUrl"}) van.addProperty(field, call.text(field));
        van.addProperty("lead", LoginFeature.str(lead, "mobileNo"));
        store.add("adhocVans", van);
        Reply added = Reply.success();
        // The screen shows the reply's text (errordesc) on success.
        added.json.addProperty("errordesc", "Ad hoc van " + call.text("VehicleNo") + " of " + LoginFeature.str(vendor, "vendorName") + " added");
        return added;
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
