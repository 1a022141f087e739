// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The executive dashboard of a staff user (a record of "riders" with role "executive"): the
 * orders of the staff user's city counted by kind (express, non-express, reverse) and state, and
 * today's field: the city's riders counted as checked in or not, by hotspot.
 */
final class ExecutiveFeature {

    private ExecutiveFeature() {
    }

    static void register(Router router, Store store) {
        router.onCall("getDashboardData", call -> dashboardData(store, call));
        router.onCall("getTodaysRiderCount", call -> todaysRiderCount(store, call));
    }

    /** The dashboard's count keys by order kind, for each order status code of the seed. */
    private static String countKey(String kind, String status) {
        switch (kind + ":" + status) {
            case "express:1": return "newexpress";
            case "express:2": return "waitingexpress";
            case "express:3": return "allocatedexpress";
            case "express:4": return "todeliverexpress";
            case "express:5": return "deliveredexpress";
            case "express:6": return "rejectedexpress";
            case "nonexpress:1": return "newnonexpress";
            case "nonexpress:2": case "nonexpress:3": return "waitingnonexpress";
            case "nonexpress:4": return "todelivernonexpress";
            case "nonexpress:5": return "deliverednonexpress";
            case "nonexpress:9": return "toreturnnonexpress";
            case "reverse:1": return "newreverse";
            case "reverse:2": return "waitingreverse";
            case "reverse:3": return "topickreverse";
            case "reverse:4": return "pickedreverse";
            case "reverse:5": return "delivereddcreverse";
            case "reverse:6": return "nonavailabilityreverse";
            default: return null;
        }
    }

    static Reply dashboardData(Store store, Call call) {
        JsonObject staff = LoginFeature.riderOf(store, call);
        if (staff == null) return LoginFeature.sessionExpired();
        if (!isExecutive(staff)) return Reply.failure("403", "For executives only");
        String city = LoginFeature.str(staff, "cityId");
        JsonObject counts = new JsonObject();
        for (JsonObject order : store.list("orders")) {
            JsonObject rider = store.rider(LoginFeature.str(order, "rider"));
            if (rider == null || !city.equals(LoginFeature.str(rider, "cityId"))) continue;
            String kind = "true".equals(LoginFeature.str(order, "reverse")) ? "reverse"
                    : "true".equals(LoginFeature.str(order, "express")) ? "express" : "nonexpress";
            String key = countKey(kind, LoginFeature.str(order, "status"));
            if (key == null) continue;
            int now = counts.has(key) ? counts.get(key).getAsInt() : 0;
            counts.addProperty(key, String.valueOf(now + 1));
        }
        JsonObject out = new JsonObject();
        out.add("data", counts);
        return Reply.success(out);
    }

    private static boolean isExecutive(JsonObject staff) {
        return "executive".equals(LoginFeature.str(staff, "role"));
    }

    static Reply todaysRiderCount(Store store, Call call) {
        JsonObject staff = LoginFeature.riderOf(store, call);
        if (staff == null) return LoginFeature.sessionExpired();
        if (!isExecutive(staff)) return Reply.failure("403", "For executives only");
        String city = call.text("cityId").isEmpty() ? LoginFeature.str(staff, "cityId") : call.text("cityId");
        JsonArray groups = new JsonArray();
        for (boolean checkedIn : new boolean[]{true, false}) {
            JsonObject byHotspot = new JsonObject();
            int total = 0;
            for (JsonObject rider : store.list("riders")) {
                if (rider.has("role") || !city.equals(LoginFeature.str(rider, "cityId"))) continue;
                if ("true".equals(LoginFeature.str(rider, "checkedIn")) != checkedIn) continue;
                total++;
                JsonElement hotspots = rider.get("hotspots");
                String hid = hotspots != null && hotspots.isJsonArray() && hotspots.getAsJsonArray().size() > 0
                        ? hotspots.getAsJsonArray().get(0).getAsString() : "";
                byHotspot.addProperty(hid, byHotspot.has(hid) ? byHotspot.get(hid).getAsInt() + 1 : 1);
            }
            JsonArray children = new JsonArray();
            for (String hid : byHotspot.keySet()) {
                JsonObject hotspot = store.find("hotspots", "hid", hid);
                JsonObject child = new JsonObject();
                child.addProperty("id", hid);
                child.addProperty("label", hotspot == null ? hid : LoginFeature.str(hotspot, "hname"));
                child.addProperty("count", byHotspot.get(hid).getAsString());
                children.add(child);
            }
            JsonObject group = new JsonObject();
            group.addProperty("id", checkedIn ? "1" : "2");
            group.addProperty("label", checkedIn ? "Checked in" : "Not checked in");
            group.addProperty("count", String.valueOf(total));
            group.add("children", children);
            groups.add(group);
        }
        JsonObject out = new JsonObject();
        out.add("data", groups);
        return Reply.success(out);
    }
}
