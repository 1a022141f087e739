// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Onboarding: the static sample content, work cities, the onboarding steps checklist, the
 * emergency contact and nominee, the PAN card (number and photo), the selfie (liveness token and
 * photo), the Aadhaar (number, both sides, OTP), the details read from the documents (the seed's
 * "aadhaarRecords" by number) with the current address and its proof, the work preference (the
 * seed's vehicle modes; a vehicle number looked up in its "vehicleRegistry", and its RC photo),
 * the driving licence (number and photo), the work areas of the rider's city (the seed's
 * "workAreas" with their hotspots), and the profile with its documents. A step is done once the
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
        router.onPath("/rider/getKarzaTokenForLiveliness", call -> livenessToken(store, call));
        router.onPath("/rider/saveLog", call -> saveLivenessLog(store, call));
        router.onPath("/rider/uploadSelfie", call -> uploadSelfie(store, call));
        router.onPath("/rider/resetDocumentData", call -> resetDocument(store, call));
        router.onPath("/rider/getAadharInfo", call -> aadhaarInfo(store, call));
        router.onPath("/rider/uploadAadhaarFrontOCR", call -> uploadAadhaarSide(store, call, "front"));
        router.onPath("/rider/uploadAadhaarBackOCR", call -> uploadAadhaarSide(store, call, "back"));
        router.onPath("/rider/aadhaar/otp", call -> aadhaarOtp(store, call));
        router.onPath("/rider/aadhaar/verify/otp", call -> verifyAadhaarOtp(store, call));
        router.onPath("/rider/getOCRProfileDetails", call -> ocrProfileDetails(store, call));
        router.onPath("/rider/uploadAddressProof", call -> uploadAddressProof(store, call));
        router.onPath("/rider/updateOCRProfileDetails", call -> updateOcrProfileDetails(store, call));
        router.onPath("/rider/getJobPreferenceInfo", call -> jobPreference(store, call));
        router.onPath("/rider/getVehicleModel", call -> vehicleModel(store, call));
        router.onPath("/rider/uploadRcBack", call -> uploadRc(store, call));
        router.onPath("/rider/updateJobPreferenceInfo", call -> updateJobPreference(store, call));
        router.onPath("/rider/getDrivingLicenseFront", call -> drivingLicence(store, call));
        router.onPath("/rider/uploadDrivingLicenceFrontOCR", call -> uploadDrivingLicence(store, call));
        router.onPath("/rider/getSolveVel", call -> workAreas(store, call));
        router.onPath("/rider/setSolveVel", call -> chooseWorkArea(store, call));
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

    /** Clears a document the rider gave (docId 1 the Aadhaar, 2 the PAN, 4 the driving licence), to be given again. */
    static Reply resetDocument(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        String[] fields;
        switch (call.text("docId")) {
            case "1": fields = new String[] {"aadhaarNo", "aadhaarFront", "aadhaarBack", "aadhaarVerified"}; break;
            case "2": fields = new String[] {"panNo", "panImage"}; break;
            case "4": fields = new String[] {"dlNo", "dlFront"}; break;
            default: return Reply.failure("400", "No such document");
        }
        for (String field : fields) rider.remove(field);
        return Reply.success();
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
        // The stand-in cannot look at a picture: a test marks the rider's card photos unreadable
        // ("photoUnreadable"), and each one sent then takes one of three attempts.
        if (rider.has("photoUnreadable") && rider.get("photoUnreadable").getAsBoolean()) {
            int tries = (rider.has("panTries") ? rider.get("panTries").getAsInt() : 0) + 1;
            rider.addProperty("panTries", tries);
            Reply unreadable = Reply.failure("420", "The PAN card could not be read from the photo");
            unreadable.json.addProperty("count", Math.max(0, 3 - tries) + " attempts left");
            return unreadable;
        }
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

    /** A liveness session token for the rider's number, kept on the rider. */
    static Reply livenessToken(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        if (!call.text("mobileNo").equals(LoginFeature.str(rider, "mobileNo"))) {
            return Reply.failure("403", "This number is not the one you joined with");
        }
        String token = java.util.UUID.nameUUIDFromBytes((call.text("mobileNo") + System.nanoTime()).getBytes()).toString();
        rider.addProperty("livenessToken", token);
        JsonObject data = new JsonObject();
        data.addProperty("karzaToken", token);
        return Reply.success(data);
    }

    /** A liveness check's outcome, kept on the rider when it carries the token given for it. */
    static Reply saveLivenessLog(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        if (!call.text("karzaToken").equals(LoginFeature.str(rider, "livenessToken"))) {
            return Reply.failure("403", "This liveness check was not started for you");
        }
        rider.addProperty("livenessRequestId", call.text("requestId"));
        rider.addProperty("livenessScore", call.text("livenessScore"));
        rider.addProperty("livenessStatus", call.text("karzaStatusCode"));
        return Reply.success();
    }

    /**
     * The selfie (multipart, part "selfie") with the rider's number: the picture is kept, step 1
     * is done, the state moves on to the one sent and the stored picture's address comes back.
     */
    static Reply uploadSelfie(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        if (!part(call, "mobileNo").equals(LoginFeature.str(rider, "mobileNo"))) {
            return Reply.failure("403", "This number is not the one you joined with");
        }
        Reply stored = UploadFeature.upload(store, call);
        if (!"success".equals(stored.json.get("response").getAsString())) return stored;
        String url = "http://127.0.0.1/documents/" + LoginFeature.str(rider, "mobileNo") + "/" + stored.json.get("fileName").getAsString();
        rider.addProperty("selfieUrl", url);
        rider.addProperty("selfieFromLiveness", !"true".equals(part(call, "isKarzaDown")));
        markDone(rider, "1");
        if (!part(call, "state").isEmpty()) rider.addProperty("state", part(call, "state"));
        JsonObject data = new JsonObject();
        data.addProperty("img", url);
        Reply reply = Reply.success(data);
        reply.json.addProperty("errordesc", "Your selfie is uploaded");
        return reply;
    }

    /** The Aadhaar number and side photos the rider gave so far, with the seed's sample pictures. */
    static Reply aadhaarInfo(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        JsonObject image = new JsonObject();
        image.addProperty("name", LoginFeature.str(rider, "name"));
        image.addProperty("frontimage", LoginFeature.str(rider, "aadhaarFront"));
        image.addProperty("backimage", LoginFeature.str(rider, "aadhaarBack"));
        image.addProperty("bothside", rider.has("aadhaarFront") && rider.has("aadhaarBack"));
        JsonObject data = new JsonObject();
        data.addProperty("aadhaarNo", LoginFeature.str(rider, "aadhaarNo"));
        data.add("ocrimage", image);
        data.add("frontside", new JsonObject());
        data.add("backside", new JsonObject());
        return Reply.success(data);
    }

    /**
     * One side of the Aadhaar card (multipart, part named by the side) with its 12-digit number:
     * the picture is kept and the reply gives each side's status (1 once given). A number other
     * than the one the first side came with starts the card afresh.
     */
    static Reply uploadAadhaarSide(Store store, Call call, String side) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        String number = part(call, "aadhaarNo");
        if (!number.matches("[2-9][0-9]{11}")) return Reply.failure("400", "The Aadhaar number is not valid");
        Reply stored = UploadFeature.upload(store, call);
        if (!"success".equals(stored.json.get("response").getAsString())) return stored;
        if (!number.equals(LoginFeature.str(rider, "aadhaarNo"))) {
            rider.remove("aadhaarFront");
            rider.remove("aadhaarBack");
            rider.remove("aadhaarVerified");
            rider.addProperty("aadhaarNo", number);
        }
        String url = "http://127.0.0.1/documents/" + LoginFeature.str(rider, "mobileNo") + "/" + stored.json.get("fileName").getAsString();
        rider.addProperty("front".equals(side) ? "aadhaarFront" : "aadhaarBack", url);
        JsonObject status = new JsonObject();
        status.addProperty("front", rider.has("aadhaarFront") ? 1 : 0);
        status.addProperty("back", rider.has("aadhaarBack") ? 1 : 0);
        JsonObject data = new JsonObject();
        data.addProperty("img", url);
        data.add("status", status);
        data.addProperty("count", "1");
        Reply reply = Reply.success(data);
        reply.json.addProperty("errordesc", "Aadhaar " + side + " photo accepted");
        return reply;
    }

    /**
     * With consent, for the number whose both sides are in, an OTP goes (in the stand-in's store)
     * to the Aadhaar's mobile; the reply carries the request id to verify it with.
     */
    static Reply aadhaarOtp(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        if (!"Y".equals(call.text("consent"))) return Reply.failure("400", "Your consent is needed to verify your Aadhaar");
        if (!call.text("aadhaarNo").equals(LoginFeature.str(rider, "aadhaarNo"))
                || !rider.has("aadhaarFront") || !rider.has("aadhaarBack")) {
            return Reply.failure("400", "Upload both sides of this Aadhaar first");
        }
        // This Aadhaar was verified by its OTP before: no OTP again (error "99"), the step is done.
        if (rider.has("aadhaarVerified") && rider.get("aadhaarVerified").getAsBoolean()) {
            markDone(rider, "2");
            Reply verified = Reply.success();
            verified.json.addProperty("error", "99");
            verified.json.addProperty("errordesc", "Your Aadhaar is already verified");
            return verified;
        }
        String requestId = java.util.UUID.randomUUID().toString();
        rider.addProperty("aadhaarOtp", String.format("%06d", new java.util.Random().nextInt(1000000)));
        rider.addProperty("aadhaarRequestId", requestId);
        JsonObject result = new JsonObject();
        result.addProperty("message", "OTP sent to the mobile number linked with your Aadhaar");
        JsonObject otpRes = new JsonObject();
        otpRes.addProperty("requestId", requestId);
        otpRes.addProperty("statusCode", "101");
        otpRes.add("result", result);
        JsonObject data = new JsonObject();
        data.add("otpRes", otpRes);
        return Reply.success(data);
    }

    /** The OTP of the rider's last request verifies the Aadhaar: step 2 is done. */
    static Reply verifyAadhaarOtp(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        if (!call.text("requestId").equals(LoginFeature.str(rider, "aadhaarRequestId"))) {
            return Reply.failure("400", "This OTP request is not known, please ask for a new OTP");
        }
        if (!call.text("otp").equals(LoginFeature.str(rider, "aadhaarOtp"))) return Reply.failure("402", "Wrong OTP");
        rider.remove("aadhaarOtp");
        rider.addProperty("aadhaarVerified", true);
        markDone(rider, "2");
        Reply reply = Reply.success();
        reply.json.addProperty("errordesc", "Your Aadhaar is verified");
        return reply;
    }

    /**
     * The details read from the rider's Aadhaar (the seed's record for its number) and PAN, the
     * current address given so far, and the address proofs the rider may upload.
     */
    static Reply ocrProfileDetails(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        String aadhaarNo = LoginFeature.str(rider, "aadhaarNo");
        JsonElement read = seed(store).has("aadhaarRecords") ? seed(store).getAsJsonObject("aadhaarRecords").get(aadhaarNo) : null;
        if (aadhaarNo.isEmpty() || read == null) return Reply.failure("404", "Your Aadhaar details could not be read, please upload it again");
        JsonObject data = read.getAsJsonObject().deepCopy();
        data.addProperty("aadharid", "XXXX XXXX " + aadhaarNo.substring(8));
        data.addProperty("panid", LoginFeature.str(rider, "panNo"));
        data.addProperty("currentAddress", LoginFeature.str(rider, "currentAddress"));
        data.addProperty("currentAddressFlag", rider.has("currentAddressFlag") && rider.get("currentAddressFlag").getAsBoolean());
        data.add("addressproofs", seedList(store, "addressProofs"));
        return Reply.success(data);
    }

    /** A photo of one of the offered address proofs (multipart, with its id) is kept for the rider. */
    static Reply uploadAddressProof(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        String proofId = part(call, "addressProofId");
        boolean offered = false;
        for (JsonElement p : seedList(store, "addressProofs")) offered |= LoginFeature.str(p.getAsJsonObject(), "id").equals(proofId);
        if (!offered) return Reply.failure("400", "Choose one of the address proofs offered");
        Reply stored = UploadFeature.upload(store, call);
        if (!"success".equals(stored.json.get("response").getAsString())) return stored;
        rider.addProperty("addressProofId", proofId);
        rider.addProperty("addressProof", "http://127.0.0.1/documents/" + LoginFeature.str(rider, "mobileNo") + "/" + stored.json.get("fileName").getAsString());
        return Reply.success();
    }

    /**
     * The rider's answer: the address read is the current one, or another one typed with a proof
     * uploaded; step 4 is done and the state moves on to the one sent.
     */
    static Reply updateOcrProfileDetails(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        boolean same = "true".equals(call.text("currentAddressFlag"));
        if (call.text("address").trim().isEmpty()) return Reply.failure("400", "Enter your current address");
        if (!same && !rider.has("addressProof")) return Reply.failure("400", "Upload a proof of your current address");
        rider.addProperty("currentAddressFlag", same);
        rider.addProperty("currentAddress", call.text("address").trim());
        markDone(rider, "4");
        if (!call.text("state").isEmpty()) rider.addProperty("state", call.text("state"));
        return Reply.success();
    }

    /** The vehicle modes and the modes without one (the rider's marked "Yes"), with the vehicle given so far. */
    static Reply jobPreference(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        JsonObject data = new JsonObject();
        for (String list : new String[]{"vehicleModes", "noVehicleModes"}) {
            JsonArray modes = seedList(store, list);
            for (JsonElement m : modes) {
                m.getAsJsonObject().addProperty("isSelected",
                        LoginFeature.str(m.getAsJsonObject(), "modeId").equals(LoginFeature.str(rider, "mode")) ? "Yes" : "No");
            }
            data.add("vehicleModes".equals(list) ? "vehicle_mode" : "no_vehicle_mode", modes);
        }
        data.addProperty("mode", LoginFeature.str(rider, "mode"));
        data.addProperty("vehicleNo", LoginFeature.str(rider, "vehicleNo"));
        data.addProperty("vehicleModel", LoginFeature.str(rider, "vehicleModel"));
        data.addProperty("drivingLicenseStatus", rider.has("dlNo") ? "1" : "0");
        return Reply.success(data);
    }

    /** A vehicle number found in the registry for the chosen mode gives its model; the rider may then send its RC. */
    static Reply vehicleModel(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        String number = call.text("vehicleNo").replaceAll("[\\s-]", "").toUpperCase();
        JsonObject registry = seed(store).has("vehicleRegistry") ? seed(store).getAsJsonObject("vehicleRegistry") : new JsonObject();
        if (!registry.has(number)) return Reply.failure("404", "We could not find this vehicle number");
        JsonObject vehicle = registry.getAsJsonObject(number);
        if (!LoginFeature.str(vehicle, "mode").equals(call.text("mode"))) {
            return Reply.failure("400", "This vehicle is not a " + modeName(store, call.text("mode")));
        }
        rider.addProperty("verifiedVehicleNo", number);
        JsonObject data = new JsonObject();
        data.addProperty("vehicleNo", number);
        data.addProperty("vehicleModel", LoginFeature.str(vehicle, "model"));
        Reply reply = Reply.success(data);
        reply.json.addProperty("errordesc", "Vehicle verified: " + LoginFeature.str(vehicle, "model"));
        return reply;
    }

    /** The RC photo (multipart) of the vehicle number verified last is kept. */
    static Reply uploadRc(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        if (!part(call, "vehicleNo").replaceAll("[\\s-]", "").toUpperCase().equals(LoginFeature.str(rider, "verifiedVehicleNo"))) {
            return Reply.failure("400", "Verify your vehicle number first");
        }
        Reply stored = UploadFeature.upload(store, call);
        if (!"success".equals(stored.json.get("response").getAsString())) return stored;
        String url = "http://127.0.0.1/documents/" + LoginFeature.str(rider, "mobileNo") + "/" + stored.json.get("fileName").getAsString();
        rider.addProperty("rcImage", url);
        JsonObject data = new JsonObject();
        data.addProperty("img", url);
        Reply reply = Reply.success(data);
        reply.json.addProperty("errordesc", "Your RC is uploaded");
        return reply;
    }

    /**
     * The chosen mode (with the verified vehicle when the mode needs one) is kept and the state moves
     * on; without a vehicle the step is done, with one the driving licence completes it.
     */
    static Reply updateJobPreference(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        JsonObject mode = null;
        for (String list : new String[]{"vehicleModes", "noVehicleModes"}) {
            for (JsonElement m : seedList(store, list)) {
                if (LoginFeature.str(m.getAsJsonObject(), "modeId").equals(call.text("mode"))) mode = m.getAsJsonObject();
            }
        }
        if (mode == null) return Reply.failure("400", "Choose how you will deliver");
        boolean needsVehicle = "1".equals(LoginFeature.str(mode, "vehicleRequired"));
        String number = call.text("vehicleNo").replaceAll("[\\s-]", "").toUpperCase();
        if (needsVehicle && !number.equals(LoginFeature.str(rider, "verifiedVehicleNo"))) {
            return Reply.failure("400", "Verify your vehicle number first");
        }
        rider.addProperty("mode", call.text("mode"));
        rider.addProperty("vehicleNo", needsVehicle ? number : "");
        rider.addProperty("vehicleModel", needsVehicle ? call.text("vehicleModel") : "");
        if (!needsVehicle) markDone(rider, "5");
        if (!call.text("state").isEmpty()) rider.addProperty("state", call.text("state"));
        Reply reply = Reply.success();
        reply.json.addProperty("errordesc", "You will deliver as " + LoginFeature.str(mode, "modeName"));
        return reply;
    }

    /** The driving licence the rider gave so far (number and photo). */
    static Reply drivingLicence(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        JsonObject image = new JsonObject();
        image.addProperty("name", LoginFeature.str(rider, "name"));
        image.addProperty("drivingLicenceNo", LoginFeature.str(rider, "dlNo"));
        image.addProperty("frontimage", LoginFeature.str(rider, "dlFront"));
        JsonObject data = new JsonObject();
        data.add("ocrimage", image);
        data.add("frontside", new JsonObject());
        data.add("backside", new JsonObject());
        return Reply.success(data);
    }

    /**
     * The licence's front photo (multipart, part "front") with its number (two letters of the
     * state, its two-digit office, the year and seven digits): kept, step 5 is done and the state
     * moves on to the one sent.
     */
    static Reply uploadDrivingLicence(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        String number = part(call, "drivingLicenceNo").replaceAll("[\\s-]", "").toUpperCase();
        if (!number.matches("[A-Z]{2}[0-9]{2}(19|20)[0-9]{2}[0-9]{7}")) {
            return Reply.failure("412", "The driving licence number is not valid");
        }
        Reply stored = UploadFeature.upload(store, call);
        if (!"success".equals(stored.json.get("response").getAsString())) return stored;
        String url = "http://127.0.0.1/documents/" + LoginFeature.str(rider, "mobileNo") + "/" + stored.json.get("fileName").getAsString();
        rider.addProperty("dlNo", number);
        rider.addProperty("dlFront", url);
        markDone(rider, "5");
        if (!part(call, "state").isEmpty()) rider.addProperty("state", part(call, "state"));
        JsonObject status = new JsonObject();
        status.addProperty("front", 1);
        JsonObject data = new JsonObject();
        data.addProperty("img", url);
        data.add("status", status);
        data.addProperty("count", "1");
        Reply reply = Reply.success(data);
        reply.json.addProperty("errordesc", "Your driving licence is verified");
        return reply;
    }

    /**
     * The work areas of the rider's city and their hotspots, each hotspot with its distance from
     * where the phone is and a colour by its vacancies (1 many, 2 few, 3 none); an area takes the
     * colour of its best hotspot. A city without areas gets empty lists (not serviceable).
     */
    static Reply workAreas(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        double lat = parse(call.text("uLat")), lng = parse(call.text("uLong"));
        JsonArray areas = new JsonArray(), hotspots = new JsonArray();
        for (JsonElement a : seedList(store, "workAreas")) {
            JsonObject area = a.getAsJsonObject();
            if (!LoginFeature.str(area, "cityId").equals(LoginFeature.str(rider, "cityId"))) continue;
            int best = 3;
            for (JsonElement h : area.getAsJsonArray("hotspots")) {
                JsonObject spot = h.getAsJsonObject();
                int vacancies = spot.get("numberOfVacancy").getAsInt();
                int colour = vacancies > 5 ? 1 : vacancies > 0 ? 2 : 3;
                best = Math.min(best, colour);
                JsonObject detail = new JsonObject();
                detail.addProperty("hotSpotId", LoginFeature.str(spot, "hotSpotId"));
                detail.addProperty("hotSpotName", LoginFeature.str(spot, "hotSpotName"));
                detail.addProperty("hotSpotLat", LoginFeature.str(spot, "lat"));
                detail.addProperty("hotSpotLon", LoginFeature.str(spot, "long"));
                detail.addProperty("numberOfVacancy", String.valueOf(vacancies));
                detail.addProperty("markerColour", String.valueOf(colour));
                detail.addProperty("areaId", LoginFeature.str(area, "areaId"));
                detail.addProperty("areaName", LoginFeature.str(area, "areaName"));
                double km = Math.hypot(parse(LoginFeature.str(spot, "lat")) - lat, parse(LoginFeature.str(spot, "long")) - lng) * 111;
                detail.addProperty("hotSpotDistanceKm", Double.isNaN(km) ? "" : String.format(java.util.Locale.ROOT, "%.1f", km));
                hotspots.add(detail);
            }
            JsonObject row = new JsonObject();
            row.addProperty("areaId", LoginFeature.str(area, "areaId"));
            row.addProperty("areaName", LoginFeature.str(area, "areaName"));
            row.addProperty("rowColour", String.valueOf(best));
            areas.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("areaDetails", areas);
        data.add("hotSpotDetails", hotspots);
        return Reply.success(data);
    }

    /**
     * An area of the rider's city becomes the rider's work area; in a city without areas the rider
     * sends none and waits for the city to open. Either way step 6 is done and the state moves on.
     */
    static Reply chooseWorkArea(Store store, Call call) {
        JsonObject rider = LoginFeature.riderOf(store, call);
        if (rider == null) return LoginFeature.sessionExpired();
        JsonObject chosen = null;
        boolean cityServed = false;
        for (JsonElement a : seedList(store, "workAreas")) {
            JsonObject area = a.getAsJsonObject();
            if (!LoginFeature.str(area, "cityId").equals(LoginFeature.str(rider, "cityId"))) continue;
            cityServed = true;
            if (LoginFeature.str(area, "areaId").equals(call.text("areaId"))) chosen = area;
        }
        if (chosen == null && (cityServed || !call.text("areaId").isEmpty())) return Reply.failure("400", "Choose an area of your city");
        rider.addProperty("areaId", call.text("areaId"));
        rider.addProperty("waitingForCity", chosen == null);
        markDone(rider, "6");
        if (!call.text("state").isEmpty()) rider.addProperty("state", call.text("state"));
        Reply reply = Reply.success();
        reply.json.addProperty("errordesc", chosen == null ? "We will let you know when we start in your city"
                : "You will deliver in " + LoginFeature.str(chosen, "areaName"));
        return reply;
    }

    private static String modeName(Store store, String modeId) {
        for (JsonElement m : seedList(store, "vehicleModes")) {
            if (LoginFeature.str(m.getAsJsonObject(), "modeId").equals(modeId)) return LoginFeature.str(m.getAsJsonObject(), "modeName");
        }
        return "vehicle of this kind";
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
