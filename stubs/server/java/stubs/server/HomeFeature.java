// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.Locale;

import static stubs.server.LoginFeature.riderOf;
import static stubs.server.LoginFeature.sessionExpired;

/**
 * The rider's shift: the location pings the location service sends while the app runs, kept on
 * the rider as the last known position and duty state; and the rider's last seven days (orders
 * and earnings per day, from the store's "dailyEarnings": rider, date yyyy-MM-dd, count, earning) and
 * its daily performance reports (the store's "dailyReports": rider, date yyyy-MM-dd and the day's
 * totals under the names the report screen reads).
 */
final class HomeFeature {

    private HomeFeature() {
    }

    static void register(Router router, Store store) {
        router.onCall("locationservice", call -> ping(store, call));
        router.onCall("lastSevenDaysData", call -> lastSevenDays(store, call));
        router.onCall("getGraphicsData", call -> dailyReports(store, call));
    }

    /** The rider's daily reports up to the request's date ("datetime", ms). */
    static Reply dailyReports(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        long now;
        try {
            now = Long.parseLong(call.text("datetime"));
        } catch (NumberFormatException e) {
            return Reply.failure("463", "No date in the request");
        }
        String today = Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault()).toLocalDate().toString();
        JsonArray rows = new JsonArray();
        for (JsonObject report : store.list("dailyReports")) {
            if (rider.get("mobileNo").getAsString().equals(report.get("rider").getAsString())
                    && report.get("date").getAsString().compareTo(today) <= 0) {
                JsonObject row = report.deepCopy();
                row.remove("rider");
                rows.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", rows);
        return Reply.success(data);
    }

    /** The seven days up to the request's date (its "datetime", ms), oldest first; a day with no record is "0". */
    static Reply lastSevenDays(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        long now;
        try {
            now = Long.parseLong(call.text("datetime"));
        } catch (NumberFormatException e) {
            return Reply.failure("463", "No date in the request");
        }
        LocalDate today = Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault()).toLocalDate();
        JsonArray days = new JsonArray();
        for (int back = 6; back >= 0; back--) {
            LocalDate date = today.minusDays(back);
            int count = 0;
            double earning = 0;
            for (JsonObject record : store.list("dailyEarnings")) {
                if (rider.get("mobileNo").getAsString().equals(record.get("rider").getAsString())
                        && date.toString().equals(record.get("date").getAsString())) {
                    count += record.get("count").getAsInt();
                    earning += record.get("earning").getAsDouble();
                }
            }
            JsonObject day = new JsonObject();
            day.addProperty("day", date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            day.addProperty("date", date.toString());
            day.addProperty("count", String.valueOf(count));
            day.addProperty("earning", earning == 0 ? "0" : String.valueOf(earning));
            days.add(day);
        }
        JsonObject data = new JsonObject();
        data.add("sevenDayOrders", days);
        return Reply.success(data);
    }

    /** A location ping: the rider's last position and whether the app says the rider is on duty. */
    static Reply ping(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        if (call.text("lat").isEmpty() || call.text("lon").isEmpty()) {
            return Reply.failure("462", "No position in the ping");
        }
        rider.addProperty("lastLat", call.text("lat"));
        rider.addProperty("lastLon", call.text("lon"));
        rider.addProperty("pingCheckedIn", "1".equals(call.text("CheckedInStatus")));
        return Reply.success();
    }
}
