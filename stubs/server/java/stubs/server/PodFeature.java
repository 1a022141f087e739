// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubs.server.LoginFeature.str;

/**
 * The client-specific proof of delivery (seed "deliveryOtps": order id to the OTP its customer was
 * sent): the delivery of such an order (a status change with its "delivered" time) is refused with
 * 306 unless it carries that OTP (the app's "ohc"); otherwise the proof (OTP, receiver, ID proof, relation, delivery time)
 * is kept on the order ("proofOfDelivery") and the change goes on as any other (OrderFeature). Also the lists
 * the delivery form offers for the receiver (seed "receiverLists": the relations to the customer and the ID
 * proof types, each with whether it has an expiry and whether that is mandatory).
 */
final class PodFeature {

    private PodFeature() {
    }

    static void register(Router router, Store store) {
        router.onCall("processorder", call -> processOrder(store, call));
        router.onCall("relationValidIdProof", call -> receiverLists(store, call));
    }

    /** The receiver's relations ("relation") and ID proof types ("idproof"), for a rider with a session. */
    static Reply receiverLists(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        return Reply.success(store.settingObject("receiverLists").deepCopy());
    }

    static Reply processOrder(Store store, Call call) {
        JsonElement expected = store.settingObject("deliveryOtps").get(call.text("orderId"));
        if (expected == null || call.text("delivered").isEmpty()) return OrderFeature.processOrder(store, call);
        if (!expected.getAsString().equals(call.text("ohc").trim())) {
            return Reply.failure("306", "Invalid OTP for order " + call.text("orderId"));
        }
        Reply reply = OrderFeature.processOrder(store, call);
        JsonObject order = store.find("orders", "orderId", call.text("orderId"));
        if (order != null && str(order, "status").equals(call.text("status"))) {
            JsonObject pod = new JsonObject();
            for (String field : new String[]{"ohc", "receivingcustomerName", "receivingcustomerPhone",
                    "relationShip", "idProofType", "idProofNo", "delivered"}) {
                pod.addProperty(field, call.text(field));
            }
            order.add("proofOfDelivery", pod);
        }
        return reply;
    }
}
