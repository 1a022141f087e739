// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import static stubs.server.LoginFeature.riderOf;
import static stubs.server.LoginFeature.sessionExpired;
import static stubs.server.LoginFeature.str;

/**
 * The rider app's background services: the server's activity log (the app reports each visit of
 * its log screen; kept in the "serverActivityLog" collection with the rider, time, app version and
 * device) and the rider's profile picture (a plain JPEG drawn for the rider the query names, in a
 * colour taken from the rider's name).
 */
final class ServicesFeature {

    private ServicesFeature() {
    }

    static void register(Router router, Store store) {
        // The log screen's request names its call "callName".
        router.onCall("callName", call -> activityLog(store, call));
        router.onPath("/rider/profileImage", call -> profileImage(store, call));
    }

    static Reply activityLog(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject entry = new JsonObject();
        entry.addProperty("rider", str(rider, "mobileNo"));
        entry.addProperty("datetime", call.text("datetime"));
        entry.addProperty("appversion", call.text("appversion"));
        entry.addProperty("deviceImei", call.text("deviceImei"));
        store.add("serverActivityLog", entry);
        return Reply.success();
    }

    static Reply profileImage(Store store, Call call) {
        JsonObject rider = store.rider(call.query("mobileNo"));
        if (rider == null) return Reply.http(404, "no rider " + call.query("mobileNo"));
        BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(str(rider, "name").hashCode() & 0xFFFFFF).getRGB();
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) picture.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "jpg", jpeg);
        } catch (IOException e) {
            return Reply.http(500, "picture: " + e);
        }
        return Reply.file("image/jpeg", jpeg.toByteArray());
    }
}
