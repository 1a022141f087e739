// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The executive dashboard of a staff user (a record of "riders" with role "executive"): the
 * orders of the staff user's city counted by kind (express, non-express, reverse) and state, and
 * today's field: the city's riders counted as checked in or not, by hotspot; the rider list of
 * the city with each rider's posting (seed riderPostings: area, sub-area, shift, hotspots,
 * status), and the edit that moves a rider to another posting; the end-of-day report of a month:
 * each rider's delivered orders per day (seed eodReports.riderDays), and each merchant's orders per
 * day (merchantDays), coloured by the legend's bands; the drawer's menu of the staff user's role.
 */
final class ExecutiveFeature {

    private ExecutiveFeature() {
    }

    static void register(Router router, Store store) {
        router.onCall("getDashboardData", call -> dashboardData(store, call));
        router.onCall("getTodaysRiderCount", call -> todaysRiderCount(store, call));
        router.onCall("getCity", call -> cities(store, call));
        router.onCall("getEditRiderListData", call -> riderList(store, call));
        router.onCall("editRiderStatusDropdown", call -> options(store, call, "riderstatus", "statuses"));
        router.onCall("getShiftDetails", call -> options(store, call, "data", "shifts"));
        router.onCall("getHotSpotPerArea", call -> areaHotspots(store, call));
        router.onCall("getSubArea", call -> subAreas(store, call));
        router.onCall("editRider", call -> editRider(store, call));
        router.onCall("getLegend", call -> legend(store, call));
        router.onCall("getYear", call -> years(store, call));
        router.onCall("getEodMasterData", call -> eodMaster(store, call));
        router.onCall("getEodMerchantData", call -> eodMerchant(store, call));
        router.onCall("getMenulist", call -> menu(store, call));
    }

    /** The drawer's entries (seed staffMenu) open to the staff user's role, in the seed's order, none with sub-entries. */
    static Reply menu(Store store, Call call) {
        JsonObject staff = LoginFeature.riderOf(store, call);
        if (staff == null) return LoginFeature.sessionExpired();
        JsonArray menu = new JsonArray();
        for (JsonObject entry : store.list("staffMenu")) {
            if (!entry.getAsJsonArray("roles").contains(staff.get("role"))) continue;
            JsonObject item = new JsonObject();
            item.add("id", entry.get("id"));
            item.add("name", entry.get("name"));
            item.add("slug", entry.get("slug"));
            item.add("children", new JsonArray());
            menu.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("menuList", menu);
        return Reply.success(out);
    }

    /** The dashboard's count keys by order kind, for each order status code of the seed. */
    private static String countKey(String kind, String status) {
        switch (kind + ":" + status) {
            case "express:1": return "newexpress";
            case "express:3": return "waitingexpress";
            case "express:4": return "allocatedexpress";
            case "express:5": return "todeliverexpress";
            case "express:6": return "deliveredexpress";
            case "express:8": return "rejectedexpress";
            case "nonexpress:1": return "newnonexpress";
            case "nonexpress:3": case "nonexpress:4": return "waitingnonexpress";
            case "nonexpress:5": return "todelivernonexpress";
            case "nonexpress:6": return "deliverednonexpress";
            case "nonexpress:9": return "toreturnnonexpress";
            case "reverse:1": return "newreverse";
            case "reverse:3": return "waitingreverse";
            case "reverse:4": return "topickreverse";
            case "reverse:5": return "pickedreverse";
            case "reverse:6": return "delivereddcreverse";
            case "reverse:8": return "nonavailabilityreverse";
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

    static Reply cities(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        JsonObject out = new JsonObject();
        out.add("data", store.settingObject("onboarding").getAsJsonArray("cities"));
        return Reply.success(out);
    }

    /** The city's riders with their postings, filtered by status, rider id, area and city, one page at a time. */
    static Reply riderList(Store store, Call call) {
        JsonObject staff = LoginFeature.riderOf(store, call);
        if (staff == null) return LoginFeature.sessionExpired();
        if (!isExecutive(staff)) return Reply.failure("403", "For executives only");
        String city = call.text("cityId").isEmpty() ? LoginFeature.str(staff, "cityId") : call.text("cityId");
        JsonArray rows = new JsonArray();
        for (JsonObject posting : store.list("riderPostings")) {
            JsonObject rider = store.rider(LoginFeature.str(posting, "mobileNo"));
            JsonObject area = store.find("auditAreas", "id", LoginFeature.str(posting, "areaId"));
            if (rider == null || area == null || !city.equals(LoginFeature.str(rider, "cityId"))) continue;
            if (!call.text("statusToFilter").isEmpty() && !call.text("statusToFilter").equals(LoginFeature.str(posting, "status"))) continue;
            if (!call.text("riderIdToFilter").isEmpty() && !call.text("riderIdToFilter").equalsIgnoreCase(LoginFeature.str(rider, "employeeCode"))) continue;
            if (!call.text("areaId").isEmpty() && !call.text("areaId").equals(LoginFeature.str(area, "id"))) continue;
            JsonObject subArea = byId(area.getAsJsonArray("subAreas"), LoginFeature.str(posting, "subAreaId"));
            JsonObject shift = byId(store.settingObject("riderEditOptions").getAsJsonArray("shifts"), LoginFeature.str(posting, "shiftId"));
            StringBuilder hotspots = new StringBuilder();
            for (JsonElement hid : posting.getAsJsonArray("hotspots")) {
                JsonObject hotspot = store.find("hotspots", "hid", hid.getAsString());
                hotspots.append(hotspots.length() == 0 ? "" : ",").append(hotspot == null ? hid.getAsString() : LoginFeature.str(hotspot, "hname"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("riderId", LoginFeature.str(rider, "employeeCode"));
            row.addProperty("riderName", LoginFeature.str(rider, "name"));
            row.addProperty("phone", LoginFeature.str(rider, "mobileNo"));
            row.addProperty("areaId", LoginFeature.str(area, "id"));
            row.addProperty("area", LoginFeature.str(area, "name"));
            row.addProperty("subarea", subArea == null ? "" : LoginFeature.str(subArea, "name"));
            row.addProperty("hotSpot", hotspots.toString());
            row.addProperty("shiftId", LoginFeature.str(posting, "shiftId"));
            row.addProperty("shifttime", shift == null ? "" : LoginFeature.str(shift, "name"));
            row.addProperty("status", LoginFeature.str(posting, "status"));
            row.addProperty("riderType", LoginFeature.str(posting, "riderType"));
            row.addProperty("reported", "1");
            row.addProperty("allowFeedback", "0");
            row.addProperty("allowDialing", "1");
            row.addProperty("reportingdatetime", "");
            rows.add(row);
        }
        return page(store, call, rows);
    }

    /** One list of riderEditOptions (statuses, shifts) under the reply's field. */
    static Reply options(Store store, Call call, String field, String list) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        JsonObject out = new JsonObject();
        out.add(field, store.settingObject("riderEditOptions").getAsJsonArray(list));
        return Reply.success(out);
    }

    static Reply areaHotspots(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        JsonObject area = store.find("auditAreas", "id", call.text("area_id"));
        if (area == null) return Reply.failure("1", "Unknown area");
        JsonArray data = new JsonArray();
        for (JsonElement hid : area.getAsJsonArray("hotspots")) {
            JsonObject hotspot = store.find("hotspots", "hid", hid.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("hid", LoginFeature.str(hotspot, "hid"));
            item.addProperty("hName", LoginFeature.str(hotspot, "hname"));
            data.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return Reply.success(out);
    }

    static Reply subAreas(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        JsonObject area = store.find("auditAreas", "id", call.text("areaId"));
        if (area == null) return Reply.failure("1", "Unknown area");
        JsonObject out = new JsonObject();
        out.add("data", area.getAsJsonArray("subAreas"));
        return Reply.success(out);
    }

    /** Moves the rider to the area, sub-area (of that area), shift and hotspot (by id or name) given. */
    static Reply editRider(Store store, Call call) {
        JsonObject staff = LoginFeature.riderOf(store, call);
        if (staff == null) return LoginFeature.sessionExpired();
        if (!isExecutive(staff)) return Reply.failure("403", "For executives only");
        JsonObject rider = store.find("riders", "employeeCode", call.text("riderId"));
        JsonObject posting = rider == null ? null : store.find("riderPostings", "mobileNo", LoginFeature.str(rider, "mobileNo"));
        if (posting == null) return Reply.failure("1", "Unknown rider");
        JsonObject area = store.find("auditAreas", "id", call.text("area"));
        if (area == null || !LoginFeature.str(area, "cityId").equals(LoginFeature.str(staff, "cityId"))) return Reply.failure("2", "Unknown area");
        if (byId(area.getAsJsonArray("subAreas"), call.text("subArea")) == null) return Reply.failure("3", "The sub-area is not in " + LoginFeature.str(area, "name"));
        if (byId(store.settingObject("riderEditOptions").getAsJsonArray("shifts"), call.text("shiftTime")) == null) return Reply.failure("4", "Unknown shift");
        JsonObject hotspot = store.find("hotspots", "hid", call.text("hotSpot"));
        if (hotspot == null) hotspot = store.find("hotspots", "hname", call.text("hotSpot"));
        if (hotspot == null || !area.getAsJsonArray("hotspots").contains(hotspot.get("hid"))) return Reply.failure("5", "The hotspot is not in " + LoginFeature.str(area, "name"));
        posting.addProperty("areaId", call.text("area"));
        posting.addProperty("subAreaId", call.text("subArea"));
        posting.addProperty("shiftId", call.text("shiftTime"));
        JsonArray hotspots = new JsonArray();
        hotspots.add(hotspot.get("hid"));
        posting.add("hotspots", hotspots);
        return Reply.success();
    }

    private static JsonObject byId(JsonArray items, String id) {
        if (items == null) return null;
        for (JsonElement e : items) {
            if (id.equals(LoginFeature.str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    static Reply legend(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        JsonObject out = new JsonObject();
        out.add("data", store.settingObject("eodReports").getAsJsonArray("legend"));
        return Reply.success(out);
    }

    /** The years the day records cover, latest first. */
    static Reply years(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        java.util.TreeSet<String> years = new java.util.TreeSet<>(java.util.Collections.reverseOrder());
        for (JsonElement day : store.settingObject("eodReports").getAsJsonArray("riderDays")) {
            years.add(LoginFeature.str(day.getAsJsonObject(), "date").substring(0, 4));
        }
        JsonArray data = new JsonArray();
        years.forEach(data::add);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return Reply.success(out);
    }

    /**
     * The month's report of the city's riders (by area and rider when given): each day of the month
     * as "date-day-count-legend", legend 99 where the rider has no record of that day.
     */
    static Reply eodMaster(Store store, Call call) {
        JsonObject staff = LoginFeature.riderOf(store, call);
        if (staff == null) return LoginFeature.sessionExpired();
        if (!isExecutive(staff)) return Reply.failure("403", "For executives only");
        java.time.YearMonth month = monthOf(call);
        if (month == null) return Reply.failure("1", "Choose a month and a year");
        String city = call.text("cityId").isEmpty() ? LoginFeature.str(staff, "cityId") : call.text("cityId");
        JsonObject reports = store.settingObject("eodReports");
        JsonArray rows = new JsonArray();
        for (JsonObject posting : store.list("riderPostings")) {
            JsonObject rider = store.rider(LoginFeature.str(posting, "mobileNo"));
            JsonObject area = store.find("auditAreas", "id", LoginFeature.str(posting, "areaId"));
            if (rider == null || area == null || !city.equals(LoginFeature.str(rider, "cityId"))) continue;
            if (!call.text("areaId").isEmpty() && !call.text("areaId").equals(LoginFeature.str(area, "id"))) continue;
            if (!call.text("riderId").isEmpty() && !call.text("riderId").equalsIgnoreCase(LoginFeature.str(rider, "employeeCode"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("riderId", LoginFeature.str(rider, "employeeCode"));
            row.addProperty("riderName", LoginFeature.str(rider, "name"));
            row.addProperty("area", LoginFeature.str(area, "name"));
            row.addProperty("Date", monthName(month));
            row.addProperty("rData", monthOfDays(reports.getAsJsonArray("riderDays"), "mobileNo", LoginFeature.str(rider, "mobileNo"), reports, month));
            rows.add(row);
        }
        return page(store, call, rows);
    }

    /** The page stIndex (from 1) of the rows, pageSize a page, with the total count. */
    private static Reply page(Store store, Call call, JsonArray rows) {
        int size = store.setting("pageSize", 10), page;
        try {
            page = Math.max(1, Integer.parseInt(call.text("stIndex")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) data.add(rows.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("totalRec", String.valueOf(rows.size()));
        out.addProperty("stIndex", String.valueOf(page));
        out.addProperty("deltaCount", String.valueOf(data.size()));
        out.add("data", data);
        return Reply.success(out);
    }

    /** The month's report of the city's merchants (by area, client and merchant when given). */
    static Reply eodMerchant(Store store, Call call) {
        JsonObject staff = LoginFeature.riderOf(store, call);
        if (staff == null) return LoginFeature.sessionExpired();
        if (!isExecutive(staff)) return Reply.failure("403", "For executives only");
        java.time.YearMonth month = monthOf(call);
        if (month == null) return Reply.failure("1", "Choose a month and a year");
        String city = call.text("cityId").isEmpty() ? LoginFeature.str(staff, "cityId") : call.text("cityId");
        JsonObject reports = store.settingObject("eodReports");
        JsonArray rows = new JsonArray();
        for (JsonObject area : store.list("auditAreas")) {
            if (!city.equals(LoginFeature.str(area, "cityId"))) continue;
            if (!call.text("areaId").isEmpty() && !call.text("areaId").equals(LoginFeature.str(area, "id"))) continue;
            for (JsonElement e : area.getAsJsonArray("merchants")) {
                JsonObject merchant = e.getAsJsonObject();
                if (!call.text("clientId").isEmpty() && !call.text("clientId").equals(LoginFeature.str(merchant, "clientId"))) continue;
                if (!call.text("merchantId").isEmpty() && !call.text("merchantId").equals(LoginFeature.str(merchant, "merchantId"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("merchantId", LoginFeature.str(merchant, "merchantId"));
                row.addProperty("merchantName", LoginFeature.str(merchant, "name"));
                row.addProperty("area", LoginFeature.str(area, "name"));
                row.addProperty("Date", monthName(month));
                row.addProperty("rData", monthOfDays(reports.getAsJsonArray("merchantDays"), "merchantId", LoginFeature.str(merchant, "merchantId"), reports, month));
                rows.add(row);
            }
        }
        return page(store, call, rows);
    }

    private static java.time.YearMonth monthOf(Call call) {
        try {
            return java.time.YearMonth.of(Integer.parseInt(call.text("year")), Integer.parseInt(call.text("month")));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String monthName(java.time.YearMonth month) {
        return month.getMonth().getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.ENGLISH) + " " + month.getYear();
    }

    /**
     * Each day of the month as "date-day-count-legend" from the day records whose field is the id;
     * legend 99 where there is no record of the day.
     */
    private static String monthOfDays(JsonArray records, String field, String id, JsonObject reports, java.time.YearMonth month) {
        StringBuilder days = new StringBuilder();
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            java.time.LocalDate date = month.atDay(d);
            String legend = "99", count = "0";
            for (JsonElement e : records) {
                JsonObject day = e.getAsJsonObject();
                if (!LoginFeature.str(day, field).equals(id) || !date.toString().equals(LoginFeature.str(day, "date"))) continue;
                int orders = day.get("orders").getAsInt();
                count = String.valueOf(orders);
                for (JsonElement band : reports.getAsJsonArray("legend")) {
                    JsonObject b = band.getAsJsonObject();
                    if (orders >= b.get("min").getAsInt() && orders <= b.get("max").getAsInt()) legend = LoginFeature.str(b, "id");
                }
            }
            String dayName = date.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.ENGLISH).substring(0, 2);
            days.append(d == 1 ? "" : ",").append(d).append('-').append(dayName).append('-').append(count).append('-').append(legend);
        }
        return days.toString();
    }
}
