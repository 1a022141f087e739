// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Onboarding: the static sample content, work cities, the onboarding steps checklist, the
 * emergency contact and nominee, the PAN card (number and photo), and the profile with its documents. A step is done once the
 * rider's record lists its module id under "doneModules"; the steps, cities and relations come
 * from the seed's "onboarding" object.
 */
final class OnboardingFeature {

    private OnboardingFeature() {
    }

    static void register(Router router, Store store) {
        router.onPath("/rider/getStaticContent", call -> staticContent(store));
        router.onPath("/rider/getAllCities", call -> allCities(store, call));
        router.onPath("/rider/getCitiesByLatLong", call -> citiesByLatLong(store, call));
        router.onPath("/rider/saveCity", call -> saveCity(store, call));
        router.onPath("/rider/getOnboardSteps", call -> onboardSteps(store, call));
        router.onPath("/rider/getEmergencyContactAndNomineeDetails", call -> emergencyContact(store, call));
        router.onPath("/rider/updateEmergencyContactAndNomineeDetails", call -> updateEmergencyContact(store, call));
        router.onPath("/rider/fetchProfile", call -> profile(store, call));
        router.onPath("/rider/getPanInfo", call -> panInfo(store, call));
        router.onPath("/rider/uploadPanFrontOCR", call -> uploadPan(store, call));
    }

    private static JsonObject seed(Store store) {
        JsonObject o = store.settingObject("onboarding");
        return o == null ? new JsonObject() : o;
    }

    private static JsonArray seedList(Store store, String name) {
        JsonElement e = seed(store).get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    static Reply staticContent(Store store) {
        JsonElement content = seed(store).get("staticContent");
        return Reply.success(content != null && content.isJsonObject() ? content.getAsJsonObject().deepCopy() : new JsonObject());
    }

    /** Cities whose name holds the search text (case ignored). */
    static Reply allCities(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        String search = call.text("search").trim().toLowerCase();
        JsonArray found = new JsonArray();
        for (JsonElement c : seedList(store, "cities")) {
            if (LoginFeature.str(c.getAsJsonObject(), "name").toLowerCase().contains(search)) found.add(c);
        }
        JsonObject data = new JsonObject();
        data.add("cities", found);
        return Reply.success(data);
    }

    /** The city nearest the rider's position, within the seed's cityRadiusKm. */
    static Reply citiesByLatLong(Store store, Call call) {
        if (LoginFeature.riderOf(store, call) == null) return LoginFeature.sessionExpired();
        double lat = parse(call.text("uLat")), lng = parse(call.text("uLong"));
        if (Double.isNaN(lat) || Double.isNaN(lng) || (lat == 0 && lng == 0)) {
            return Reply.failure("460", "Your location is not available, please turn on GPS");
        }
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement c : seedList(store, "cities")) {
            JsonObject city = c.getAsJsonObject();
            double d = Math.hypot(parse(LoginFeature.str(city, "lat")) - lat, parse(LoginFeature.str(city, "long")) - lng) * 111;
            if (d < best) {
                best = d;
                nearest = city;
            }
        }
        if (nearest == null || best > store.setting("cityRadiusKm", 50)) {
            return Reply.failure("404", "We do not serve your city yet");
        }
        JsonArray list = new JsonArray();
        list.add(nearest);
        JsonObject data = new JsonObject();
        data.add("city", list);
        return Reply.success(data);
    }

    static Reply saveCity(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        JsonObject city = city(store, call.text("cityId"));
        if (city == null) return Reply.failure("404", "Choose a city from the list");
        rider.addProperty("cityId", call.text("cityId"));
        return Reply.success();
    }

    /** The seed's steps, each with the rider's status ("1" done, "0" to do), and the rider's state. */
    static Reply onboardSteps(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        JsonArray steps = new JsonArray();
        for (JsonElement s : seedList(store, "steps")) {
            JsonObject step = s.getAsJsonObject();
            step.addProperty("moduleStatus", done(rider, LoginFeature.str(step, "moduleId")) ? "1" : "0");
            steps.add(step);
        }
        JsonObject data = new JsonObject();
        data.add("onboardSteps", steps);
        data.addProperty("illustrationUrl", "");
        data.addProperty("state", LoginFeature.str(rider, "state"));
        return Reply.success(data);
    }

    static Reply emergencyContact(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        JsonObject data = new JsonObject();
        JsonElement details = rider.get("emergency");
        if (details != null) data.add("details", details.deepCopy());
        JsonElement relations = seed(store).get("relations");
        if (relations != null) data.add("relations", relations.deepCopy());
        return Reply.success(data);
    }

    /** Keeps the contact and nominee (relations as their 1-based codes), marks step 7 done and moves the state on. */
    static Reply updateEmergencyContact(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        if (!call.text("emergencyContact").matches("[6-9][0-9]{9}")) {
            return Reply.failure("400", "Enter a valid mobile number for your emergency contact");
        }
        if (call.text("emergencyContact").equals(LoginFeature.str(rider, "mobileNo"))) {
            return Reply.failure("400", "Your emergency contact cannot be your own number");
        }
        JsonObject details = new JsonObject();
        details.addProperty("emergencyName", call.text("emergencyName"));
        details.addProperty("emergencyContact", call.text("emergencyContact"));
        details.addProperty("emergencyRelation", call.text("emergencyRelation"));
        details.addProperty("nomineeName", call.text("nomineeName"));
        details.addProperty("nomineeAge", call.text("nomineeAge"));
        details.addProperty("nomineeRelationship", call.text("nomineeRelation"));
        rider.add("emergency", details);
        markDone(rider, "7");
        if (!call.text("state").isEmpty()) rider.addProperty("state", call.text("state"));
        return Reply.success();
    }

    /**
     * The rider's profile: details, how much of onboarding is done, and each step as a document,
     * "Submitted" once given and "Pending" before (the words the profile screen shows).
     */
    static Reply profile(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        JsonArray steps = seedList(store, "steps");
        JsonArray documents = new JsonArray();
        int done = 0;
        for (JsonElement s : steps) {
            JsonObject step = s.getAsJsonObject();
            boolean isDone = done(rider, LoginFeature.str(step, "moduleId"));
            if (isDone) done++;
            JsonObject doc = new JsonObject();
            doc.addProperty("moduleId", LoginFeature.str(step, "moduleId"));
            doc.addProperty("title", LoginFeature.str(step, "moduleTitle"));
            doc.addProperty("status", isDone ? "Submitted" : "Pending");
            doc.addProperty("reupload", 0);
            documents.add(doc);
        }
        JsonObject details = new JsonObject();
        details.addProperty("Name", LoginFeature.str(rider, "name"));
        details.addProperty("dateofbirth", LoginFeature.str(rider, "dateOfBirth"));
        details.addProperty("mobileNumber", LoginFeature.str(rider, "mobileNo"));
        JsonObject city = city(store, LoginFeature.str(rider, "cityId"));
        details.addProperty("city", city == null ? "" : LoginFeature.str(city, "name"));
        details.addProperty("gender", LoginFeature.str(rider, "gender"));
        JsonObject profile = new JsonObject();
        profile.add("details", details);
        profile.addProperty("image", LoginFeature.str(rider, "selfieUrl"));
        profile.addProperty("percentage", String.valueOf(steps.size() == 0 ? 0 : done * 100 / steps.size()));
        profile.addProperty("status", done == steps.size() ? "Verified" : done == 0 ? "Unverified" : "Pending");
        profile.addProperty("title", LoginFeature.str(rider, "name"));
        JsonObject data = new JsonObject();
        data.add("profile", profile);
        data.add("documents", documents);
        return Reply.success(data);
    }

    /** The PAN the rider gave so far (number and photo), with the seed's sample pictures. */
    static Reply panInfo(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        JsonObject image = new JsonObject();
        image.addProperty("name", LoginFeature.str(rider, "name"));
        image.addProperty("panNo", LoginFeature.str(rider, "panNo"));
        image.addProperty("frontimage", LoginFeature.str(rider, "panImage"));
        JsonObject data = new JsonObject();
        data.add("ocrimage", image);
        data.add("frontside", new JsonObject());
        data.add("backside", new JsonObject());
        return Reply.success(data);
    }

    /**
     * The PAN card's photo with its number (multipart): a number of the PAN pattern and a picture
     * are kept, step 3 is done and the stored picture's address comes back.
     */
    static Reply uploadPan(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        String panNo = part(call, "panNo").toUpperCase();
        if (!panNo.matches("[A-Z]{5}[0-9]{4}[A-Z]")) return Reply.failure("412", "The PAN number is not valid");
        Reply stored = UploadFeature.upload(store, call);
        if (!"success".equals(stored.json.get("response").getAsString())) return stored;
        String url = "http://127.0.0.1/documents/" + LoginFeature.str(rider, "mobileNo") + "/" + stored.json.get("fileName").getAsString();
        rider.addProperty("panNo", panNo);
        rider.addProperty("panImage", url);
        markDone(rider, "3");
        JsonObject status = new JsonObject();
        status.addProperty("front", 1);
        JsonObject data = new JsonObject();
        data.addProperty("img", url);
        data.add("status", status);
        data.addProperty("count", "1");
        Reply reply = Reply.success(data);
        reply.json.addProperty("errordesc", "Your PAN card is verified");
        return reply;
    }

    /** A text part of a multipart body, "" when absent. */
    private static String part(Call call, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(
                "name=\"" + java.util.regex.Pattern.quote(name) + "\"[^\r\n]*\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]*)")
                .matcher(call.body());
        return m.find() ? m.group(1).trim() : "";
    }

    private static JsonObject city(Store store, String id) {
        for (JsonElement c : seedList(store, "cities")) {
            if (LoginFeature.str(c.getAsJsonObject(), "id").equals(id)) return c.getAsJsonObject();
        }
        return null;
    }

    private static boolean done(JsonObject rider, String moduleId) {
        JsonElement list = rider.get("doneModules");
        if (list == null || !list.isJsonArray()) return false;
        for (JsonElement e : list.getAsJsonArray()) if (e.getAsString().equals(moduleId)) return true;
        return false;
    }

    static void markDone(JsonObject rider, String moduleId) {
        if (done(rider, moduleId)) return;
        if (!rider.has("doneModules")) rider.add("doneModules", new JsonArray());
        rider.getAsJsonArray("doneModules").add(moduleId);
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
