// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonObject;

import static stubs.server.LoginFeature.riderOf;
import static stubs.server.LoginFeature.sessionExpired;

/**
 * The rider's shift: the location pings the location service sends while the app runs, kept on
 * the rider as the last known position and duty state.
 */
final class HomeFeature {

    private HomeFeature() {
    }

    static void register(Router router, Store store) {
        router.onCall("locationservice", call -> ping(store, call));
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
