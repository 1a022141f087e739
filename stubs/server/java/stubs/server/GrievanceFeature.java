// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static stubs.server.LoginFeature.riderOf;
import static stubs.server.LoginFeature.sessionExpired;
import static stubs.server.LoginFeature.str;

/**
 * Grievances: the types a rider may raise (from the seed), the rider's tickets, raising a new one
 * and closing one. Each ticket is numbered in order and belongs to the rider who raised it.
 */
final class GrievanceFeature {

    private GrievanceFeature() {
    }

    static void register(Router router, Store store) {
        router.onCall("getAllGrievanceType", call -> types(store, call));
        router.onCall("getAllGrievances", call -> list(store, call));
        router.onCall("AddNewGrievance", call -> add(store, call));
        router.onCall("CloseGrevience", call -> close(store, call));
    }

    static Reply types(Store store, Call call) {
        if (riderOf(store, call) == null) return sessionExpired();
        JsonArray list = new JsonArray();
        for (JsonObject t : store.list("grievanceTypes")) list.add(t.deepCopy());
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.success(data);
    }

    /** The rider's tickets, newest first. */
    static Reply list(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonArray list = new JsonArray();
        for (JsonObject g : store.list("grievances")) {
            if (!str(g, "rider").equals(str(rider, "mobileNo"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", str(g, "grievanceId"));
            row.addProperty("ticket_code", str(g, "grievanceId"));
            row.addProperty("name", str(g, "type"));
            row.addProperty("title", str(g, "text"));
            // The app reads the status as GrievanceConstants' code and the times as epoch milliseconds.
            row.addProperty("status", String.valueOf(1 + java.util.Arrays.asList("OPEN", "ON_HOLD", "CLOSED").indexOf(str(g, "status"))));
            row.addProperty("created_date", str(g, "date"));
            row.addProperty("creationTime", String.valueOf(millis(str(g, "date"))));
            row.addProperty("time", String.valueOf(millis(str(g, "date"))));
            row.addProperty("badgeCount", "0");
            list.add(row);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) newestFirst.add(list.get(i));
        JsonObject data = new JsonObject();
        data.add("list", newestFirst);
        return Reply.success(data);
    }

    /** A yyyy-MM-dd date as epoch milliseconds. */
    static long millis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** A new ticket of a known type with a message; the reply names its id. */
    static Reply add(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject type = store.find("grievanceTypes", "id", call.text("grevType"));
        if (type == null) return Reply.failure("400", "Choose the kind of grievance");
        if (call.text("msg").trim().isEmpty()) return Reply.failure("400", "Describe the grievance");
        String id = "GRV" + (300 + store.list("grievances").size() + 1);
        JsonObject g = new JsonObject();
        g.addProperty("grievanceId", id);
        g.addProperty("rider", str(rider, "mobileNo"));
        g.addProperty("type", str(type, "name"));
        g.addProperty("text", call.text("msg").trim());
        g.addProperty("status", "OPEN");
        g.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        store.add("grievances", g);
        JsonObject data = new JsonObject();
        data.addProperty("grievanceId", id);
        return Reply.success(data);
    }

    /** Closes one of the rider's own open tickets. */
    static Reply close(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject g = store.find("grievances", "grievanceId", call.text("grievanceId"));
        if (g == null || !str(g, "rider").equals(str(rider, "mobileNo"))) {
            return Reply.failure("404", "No such grievance of yours");
        }
        if (str(g, "status").equals("CLOSED")) return Reply.failure("409", "The grievance is already closed");
        g.addProperty("status", "CLOSED");
        return Reply.success();
    }
}
