// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonObject;

import static stubs.server.LoginFeature.riderOf;
import static stubs.server.LoginFeature.sessionExpired;
import static stubs.server.LoginFeature.str;

/**
 * The card reader's payment configuration for an order ("getEzetapConfigForMenu"): the
 * configuration of the order's client (seed "cardReaderConfig", by clientId) as the reader's
 * setup string "configType<=>appKey<=>storeId<=>appMode", for one of the rider's own orders.
 */
final class CardFeature {

    private CardFeature() {
    }

    static void register(Router router, Store store) {
        router.onCall("getEzetapConfigForMenu", call -> paymentConfig(store, call));
    }

    static Reply paymentConfig(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject order = LoginFeature.riderOrder(store, rider, call.text("orderId"));
        if (order == null) return Reply.failure("404", "Order " + call.text("orderId") + " is not assigned to you");
        JsonObject config = store.settingObject("cardReaderConfig").getAsJsonObject(str(order, "clientId"));
        if (config == null) {
            return Reply.failure("405", "No card payment set up for this client");
        }
        JsonObject data = new JsonObject();
        data.addProperty("paymentConfig", str(config, "configType") + "<=>" + str(config, "appKey") + "<=>"
                + str(config, "storeId") + "<=>" + str(config, "appMode"));
        return Reply.success(data);
    }
}
