// Stand-in for the rider app's backend (not part of this repository): part of the loopback test server, see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import static stubs.server.LoginFeature.riderOf;
import static stubs.server.LoginFeature.sessionExpired;
import static stubs.server.LoginFeature.str;

/**
 * Training, grievance chat, surveys and the rider's other HR calls: a grievance's conversation
 * (the rider's opening text, then each reply in order), the rider's replies to it and the files
 * attached to it (an upload whose part, or its User-FileToUpload header, is named
 * "...|rider_TICKET-2-file"), and the pictures and recordings of trainings; the
 * trainings of the seed (trainingCourses) with the rider's status in each, their questions without
 * the right answers, and a submitted quiz scored against them (percent right, passed at passMark);
 * the survey a rider has yet to answer (surveys) and the answers sent, kept in surveyAnswers;
 * resignation: the reasons of the seed (resignationReasons, each with its specific reasons), and
 * a resignation applied once, which opens a grievance ticket for the talk that follows;
 * vaccination status: an OTP sent to the beneficiary's phone (a six-digit one, the screen has six
 * boxes), and on the right OTP the doses the seed's vaccinationRegistry holds for that phone (and
 * name, when the request gives one), kept as the rider's verified status; the rider's status with the certificates uploaded
 * (the uploads whose User-Event is the dialog's request code: 31 first dose, 32 second);
 * leads: the lead's photo stored (UploadFeature) with the address it is kept under, the merchants
 * of the lead's client (the seed's auditAreas merchants, asked by AuditFeature's getMerchantList
 * when the call names no area) and the lead created for one of them, kept in "leads";
 * the lite order flow: a scanned or typed bill of the chosen client (seed liteBills) gives its
 * order and amount, and the orders sent back picked (5), delivered (6) or rejected (8) move that
 * bill on (picked first, then delivered or rejected); the ids refused are named in the reply.
 */
final class LearnFeature {

    /** GrievanceConstants: who wrote a message (1 the company, 2 the rider) and its kind (1 text, 2 file). */
    private static final String SOURCE_RIDER = "2";
    private static final String TYPE_TEXT = "1";
    private static final String TYPE_ATTACHMENT = "2";

    private LearnFeature() {
    }

    static void register(Router router, Store store) {
        router.onCall("getGrievanceDetail", call -> grievanceDetail(store, call));
        router.onCall("ReplyGrievance", call -> replyGrievance(store, call));
        router.onPath("/uploadimagegrvappwaf", call -> grievanceAttachment(store, call));
        router.onCall("getTrainingData", call -> trainings(store, call));
        router.onCall("getQuestionData", call -> questions(store, call));
        router.onCall("submitTraining", call -> submitTraining(store, call));
        router.onPath("/training/media", call -> trainingMedia(store, call));
        router.onCall("GetSurveyData", call -> survey(store, call));
        router.onCall("SubmitSurvey", call -> submitSurvey(store, call));
        router.onCall("getDataLeaveAndResignation", call -> resignationData(store, call));
        router.onCall("getSpecificResignReason", call -> specificReasons(store, call));
        router.onCall("applyResignation", call -> applyResignation(store, call));
        router.onCall("getVaccinationOtp", call -> vaccinationOtp(store, call));
        router.onCall("verifyVaccinationStatusOTP", call -> verifyVaccination(store, call));
        router.onCall("getVaccinationDetails", call -> vaccinationDetails(store, call));
        router.onPath("/leadimageswaf", call -> leadPhoto(store, call));
        router.onCall("createLead", call -> createLead(store, call));
        router.onCall("validateScanData", call -> liteBill(store, call));
        router.onCall("processBeltaNo", call -> liteOrders(store, call));
    }

    /** The rider's own ticket named by grevId (or grievanceId), else null. */
    private static JsonObject ownGrievance(Store store, JsonObject rider, String id) {
        JsonObject g = store.find("grievances", "grievanceId", id);
        return g != null && str(g, "rider").equals(str(rider, "mobileNo")) ? g : null;
    }

    static Reply grievanceDetail(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject g = ownGrievance(store, rider, call.text("grevId"));
        if (g == null) return Reply.failure("404", "No such grievance of yours");
        JsonArray list = new JsonArray();
        list.add(message(SOURCE_RIDER, String.valueOf(GrievanceFeature.millis(str(g, "date"))), str(g, "text")));
        for (JsonObject m : store.list("grievanceMessages")) {
            if (str(m, "grievanceId").equals(str(g, "grievanceId"))) list.add(m.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.success(data);
    }

    static Reply replyGrievance(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject g = ownGrievance(store, rider, call.text("grievanceId"));
        if (g == null) return Reply.failure("404", "No such grievance of yours");
        if (str(g, "status").equals("CLOSED")) return Reply.failure("409", "The grievance is closed");
        String text = call.text("msg").trim();
        if (text.isEmpty()) return Reply.failure("400", "Write a message");
        JsonObject m = message(SOURCE_RIDER, String.valueOf(System.currentTimeMillis()), text);
        m.addProperty("grievanceId", str(g, "grievanceId"));
        store.add("grievanceMessages", m);
        JsonObject data = new JsonObject();
        data.addProperty("grievanceId", str(g, "grievanceId"));
        return Reply.success(data);
    }

    private static final java.util.regex.Pattern TICKET_FILE =
            java.util.regex.Pattern.compile("filename=\"[^\"|]*\\|[^\"_]*_([^\"]+?)-2-([^\"]+)\"");

    /** Stores the upload (UploadFeature) and adds it to the ticket its part's file name names. */
    static Reply grievanceAttachment(Store store, Call call) {
        JsonObject rider = store.rider(call.header("User-Id") == null ? "" : call.header("User-Id"));
        if (rider == null || !store.hasSession(str(rider, "mobileNo"))) return sessionExpired();
        Reply stored = UploadFeature.upload(store, call);
        String part = call.header("User-FileToUpload") != null ? call.header("User-FileToUpload") : call.body();
        java.util.regex.Matcher named = TICKET_FILE.matcher(part == null ? "" : part);
        if (!"success".equals(stored.json.get("response").getAsString()) || !named.find()) return stored;
        JsonObject g = ownGrievance(store, rider, named.group(1));
        if (g == null) return Reply.failure("404", "No such grievance of yours");
        JsonObject m = message(SOURCE_RIDER, String.valueOf(System.currentTimeMillis()), named.group(2));
        m.addProperty("type", TYPE_ATTACHMENT);
        m.addProperty("grievanceId", str(g, "grievanceId"));
        store.add("grievanceMessages", m);
        return stored;
    }

    private static JsonObject message(String source, String millis, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("sourceType", source);
        m.addProperty("date", millis);
        m.addProperty("type", TYPE_TEXT);
        m.addProperty("content", text);
        return m;
    }

    static Reply trainings(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonArray list = new JsonArray();
        for (JsonObject t : store.list("trainingCourses")) {
            JsonObject row = t.deepCopy();
            row.remove("questions");
            row.remove("passMark");
            row.remove("media");
            row.remove("mediaType");
            if (t.has("media")) {
                row.addProperty("urlLink", "http://" + call.header("Host") + "/training/media?id=" + str(t, "t_Id"));
            }
            row.addProperty("questionCount", String.valueOf(t.getAsJsonArray("questions").size()));
            row.addProperty("status", passed(store, rider, str(t, "t_Id")) ? "1" : "0");
            row.addProperty("statusname", passed(store, rider, str(t, "t_Id")) ? "Completed" : "Not Completed");
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("trainingData", list);
        return Reply.success(data);
    }

    /** A training's picture or recording (kept in the seed as base64 with its type), by the training's id. */
    static Reply trainingMedia(Store store, Call call) {
        JsonObject t = store.find("trainingCourses", "t_Id", call.query("id"));
        if (t == null || !t.has("media")) return Reply.http(404, "no media for " + call.query("id"));
        return Reply.file(str(t, "mediaType"), java.util.Base64.getDecoder().decode(str(t, "media")));
    }

    private static boolean passed(Store store, JsonObject rider, String trainingId) {
        for (JsonObject r : store.list("trainingResults")) {
            if (str(r, "trainingId").equals(trainingId) && str(r, "rider").equals(str(rider, "mobileNo"))
                    && str(r, "result").equals("1")) return true;
        }
        return false;
    }

    static Reply questions(Store store, Call call) {
        if (riderOf(store, call) == null) return sessionExpired();
        JsonObject t = store.find("trainingCourses", "t_Id", call.text("trainingId"));
        if (t == null) return Reply.failure("404", "No such training");
        JsonArray list = new JsonArray();
        for (JsonElement q : t.getAsJsonArray("questions")) {
            JsonObject shown = q.getAsJsonObject().deepCopy();
            shown.remove("correct");
            list.add(shown);
        }
        JsonObject data = new JsonObject();
        data.addProperty("trainingId", str(t, "t_Id"));
        data.add("questionData", list);
        return Reply.success(data);
    }

    /** Scores the answers (questionAnswer, a JSON array as text) and keeps the rider's result. */
    static Reply submitTraining(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject t = store.find("trainingCourses", "t_Id", call.text("trainingId"));
        if (t == null) return Reply.failure("404", "No such training");
        JsonArray answers = JsonParser.parseString(call.text("questionAnswer")).getAsJsonArray();
        JsonArray questions = t.getAsJsonArray("questions");
        int right = 0;
        for (JsonElement q : questions) {
            String id = str(q.getAsJsonObject(), "id");
            for (JsonElement a : answers) {
                JsonObject answer = a.getAsJsonObject();
                if (str(answer, "questionId").equals(id)
                        && str(answer, "answerId").equals(str(q.getAsJsonObject(), "correct"))) right++;
            }
        }
        int score = questions.size() == 0 ? 0 : right * 100 / questions.size();
        boolean pass = score >= t.get("passMark").getAsInt();
        JsonObject result = new JsonObject();
        result.addProperty("trainingId", str(t, "t_Id"));
        result.addProperty("rider", str(rider, "mobileNo"));
        result.addProperty("score", score);
        result.addProperty("result", pass ? "1" : "0");
        result.add("answers", answers);
        store.add("trainingResults", result);
        JsonObject data = new JsonObject();
        data.addProperty("trainingid", str(t, "t_Id"));
        data.addProperty("score", String.valueOf(score));
        data.addProperty("result", pass ? "1" : "0");
        data.addProperty("isIdCreated", "0");
        data.addProperty("msg", pass ? "You have passed " + str(t, "t_Name")
                : "You scored below " + t.get("passMark").getAsInt() + "_Please take the training again");
        return Reply.success(data);
    }

    private static boolean answered(Store store, JsonObject rider, String surveyId) {
        for (JsonObject a : store.list("surveyAnswers")) {
            if (str(a, "surveyId").equals(surveyId) && str(a, "rider").equals(str(rider, "mobileNo"))) return true;
        }
        return false;
    }

    /** The survey named by surveyId, else the first the rider has not answered. */
    static Reply survey(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        for (JsonObject s : store.list("surveys")) {
            boolean named = str(s, "surveyId").equals(call.text("surveyId"));
            if (named || (call.text("surveyId").isEmpty() && !answered(store, rider, str(s, "surveyId")))) {
                return Reply.success(s.deepCopy());
            }
        }
        return Reply.failure("404", "No survey for you now");
    }

    /** Keeps the answers (questionAnswer, a JSON array as text) once per rider and survey. */
    static Reply submitSurvey(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject survey = null;
        for (JsonObject s : store.list("surveys")) {
            if (!answered(store, rider, str(s, "surveyId"))
                    && (call.text("surveyId").isEmpty() || str(s, "surveyId").equals(call.text("surveyId")))) {
                survey = s;
                break;
            }
        }
        if (survey == null) return Reply.failure("409", "This survey is already answered");
        JsonArray answers = JsonParser.parseString(call.text("questionAnswer")).getAsJsonArray();
        if (answers.size() != survey.getAsJsonArray("questionData").size()) {
            return Reply.failure("400", "Answer every question");
        }
        JsonObject record = new JsonObject();
        record.addProperty("surveyId", str(survey, "surveyId"));
        record.addProperty("rider", str(rider, "mobileNo"));
        record.add("answers", answers);
        store.add("surveyAnswers", record);
        JsonObject data = new JsonObject();
        data.addProperty("surveyId", str(survey, "surveyId"));
        data.addProperty("msg", "Thank you for your answers");
        return Reply.success(data);
    }

    private static JsonObject resignationOf(Store store, JsonObject rider) {
        return store.find("resignations", "rider", str(rider, "mobileNo"));
    }

    static Reply resignationData(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject resignation = resignationOf(store, rider);
        JsonArray reasons = new JsonArray();
        for (JsonObject r : store.list("resignationReasons")) {
            JsonObject shown = new JsonObject();
            shown.addProperty("id", str(r, "id"));
            shown.addProperty("desc", str(r, "desc"));
            reasons.add(shown);
        }
        JsonObject data = new JsonObject();
        data.addProperty("isResigned", resignation == null ? "0" : "1");
        data.addProperty("resignationAck", resignation == null ? ""
                : "Your resignation of " + str(resignation, "date") + " is under review");
        data.addProperty("generalResigText", "Before you resign, tell us why: we may be able to help.");
        data.addProperty("GrievanceId", resignation == null ? "" : str(resignation, "grievanceId"));
        data.addProperty("GrievanceStatus", resignation == null ? "" : "1");
        data.addProperty("isResignationApproved", "0");
        data.add("dataLeaves", new JsonArray());
        data.add("resignReasons", reasons);
        return Reply.success(data);
    }

    static Reply specificReasons(Store store, Call call) {
        if (riderOf(store, call) == null) return sessionExpired();
        JsonObject reason = store.find("resignationReasons", "id", call.text("GenericReasonid"));
        if (reason == null) return Reply.failure("404", "No such reason");
        JsonObject data = new JsonObject();
        data.add("SpecificResignReasons", reason.getAsJsonArray("specific").deepCopy());
        return Reply.success(data);
    }

    static Reply applyResignation(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        if (resignationOf(store, rider) != null) return Reply.failure("409", "You have already applied");
        JsonObject reason = store.find("resignationReasons", "id", call.text("GenericResignationId"));
        JsonObject specific = null;
        if (reason != null) {
            for (JsonElement e : reason.getAsJsonArray("specific")) {
                if (str(e.getAsJsonObject(), "id").equals(call.text("SpecificResignationId"))) specific = e.getAsJsonObject();
            }
        }
        if (specific == null) return Reply.failure("400", "Choose why you are leaving");
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        String grievanceId = "GRV" + (300 + store.list("grievances").size() + 1);
        JsonObject ticket = new JsonObject();
        ticket.addProperty("grievanceId", grievanceId);
        ticket.addProperty("rider", str(rider, "mobileNo"));
        ticket.addProperty("type", "Resignation");
        ticket.addProperty("text", str(reason, "desc") + ": " + str(specific, "desc") + ". " + call.text("comment").trim());
        ticket.addProperty("status", "OPEN");
        ticket.addProperty("date", date);
        store.add("grievances", ticket);
        JsonObject resignation = new JsonObject();
        resignation.addProperty("rider", str(rider, "mobileNo"));
        resignation.addProperty("reason", str(reason, "id"));
        resignation.addProperty("specificReason", str(specific, "id"));
        resignation.addProperty("comment", call.text("comment").trim());
        resignation.addProperty("grievanceId", grievanceId);
        resignation.addProperty("date", date);
        store.add("resignations", resignation);
        JsonObject data = new JsonObject();
        data.addProperty("grievanceId", grievanceId);
        data.addProperty("applyResignationDesc", "Your resignation is received. Ticket " + grievanceId + " is open for it.");
        return Reply.success(data);
    }

    static Reply vaccinationOtp(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        String phone = call.text("phoneNo").trim();
        if (!phone.matches("\\d{10}")) return Reply.failure("400", "Enter the 10-digit number you registered with");
        store.sendOtp(phone, 6);
        String clientId = "CW" + (1000 + store.list("vaccinationRequests").size() + 1);
        JsonObject request = new JsonObject();
        request.addProperty("cowinClientId", clientId);
        request.addProperty("phone", phone);
        request.addProperty("name", call.text("name").trim());
        request.addProperty("rider", str(rider, "mobileNo"));
        store.add("vaccinationRequests", request);
        JsonObject data = new JsonObject();
        data.addProperty("cowinClientId", clientId);
        Reply sent = Reply.success(data);
        sent.json.addProperty("errordesc", "OTP sent to " + phone);
        return sent;
    }

    /** The app shows statusCode 525 as verified and 526 as refused. */
    static Reply verifyVaccination(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        JsonObject request = store.find("vaccinationRequests", "cowinClientId", call.text("cowinClientId"));
        if (request == null || !str(request, "rider").equals(str(rider, "mobileNo"))) {
            return refused("Request a new OTP", "Verification failed");
        }
        String wrong = store.checkOtp(str(request, "phone"), call.text("otp"));
        if (wrong != null) return refused(wrong, "Verification failed");
        JsonObject entry = null;
        for (JsonObject e : store.list("vaccinationRegistry")) {
            boolean named = str(request, "name").isEmpty() || str(e, "name").equalsIgnoreCase(str(request, "name"));
            if (str(e, "phone").equals(str(request, "phone")) && named) entry = e;
        }
        if (entry == null) {
            String who = str(request, "name").isEmpty() ? str(request, "phone") : str(request, "name");
            return refused("No vaccination is registered for " + who, "Not vaccinated");
        }
        int doses = entry.get("doses").getAsInt();
        rider.addProperty("vaccinationDoses", doses);
        JsonObject data = new JsonObject();
        data.addProperty("statusCode", 525);
        data.addProperty("title", doses >= 2 ? "Fully vaccinated" : "Partially vaccinated");
        Reply verified = Reply.success(data);
        verified.json.addProperty("errordesc", str(entry, "name") + " has " + doses + (doses == 1 ? " dose" : " doses") + " on record");
        return verified;
    }

    private static Reply refused(String why, String title) {
        Reply refused = Reply.failure("526", why);
        refused.json.addProperty("statusCode", 526);
        refused.json.addProperty("title", title);
        return refused;
    }

    static Reply vaccinationDetails(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        int verified = rider.has("vaccinationDoses") ? rider.get("vaccinationDoses").getAsInt() : 0;
        String first = "", second = "";
        for (JsonObject u : store.list("uploads")) {
            if (!str(u, "user").equals(str(rider, "mobileNo"))) continue;
            if (str(u, "event").equals("31")) first = str(u, "fileName");
            if (str(u, "event").equals("32")) second = str(u, "fileName");
        }
        JsonObject data = new JsonObject();
        data.addProperty("vaccinationDose", !second.isEmpty() || verified >= 2 ? "2" : !first.isEmpty() || verified == 1 ? "1" : "0");
        data.addProperty("verifiedFirstDose", verified >= 1 ? "1" : "0");
        data.addProperty("verifiedSecondDose", verified >= 2 ? "1" : "0");
        data.addProperty("certificateFirstDoseImage", first);
        data.addProperty("certificateSecondDoseImage", second);
        return Reply.success(data);
    }

    /** The lead's photo, stored as any upload; the lead names it by the address the reply gives. */
    static Reply leadPhoto(Store store, Call call) {
        JsonObject rider = store.rider(call.header("User-Id") == null ? "" : call.header("User-Id"));
        if (rider == null || !store.hasSession(str(rider, "mobileNo"))) return sessionExpired();
        Reply stored = UploadFeature.upload(store, call);
        if ("success".equals(stored.json.get("response").getAsString())) {
            stored.json.addProperty("url", "http://" + call.header("Host") + "/leadimages/" + stored.json.get("fileName").getAsString());
        }
        return stored;
    }

    /** The merchants of the lead's client, from every area. */
    static Reply leadMerchants(Store store, Call call) {
        if (store.find("tenants", "clientId", call.text("clientId")) == null) return Reply.failure("1", "Unknown client");
        JsonArray list = new JsonArray();
        for (JsonObject area : store.list("auditAreas")) {
            for (JsonElement e : area.getAsJsonArray("merchants")) {
                JsonObject m = e.getAsJsonObject();
                if (!str(m, "clientId").equals(call.text("clientId"))) continue;
                JsonObject item = new JsonObject();
                item.addProperty("merchantId", str(m, "merchantId"));
                item.addProperty("merchantName", str(m, "name"));
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("merchantData", list);
        return Reply.success(data);
    }

    /** A lead for a merchant of the client, with the photo uploaded before; kept in "leads". */
    static Reply createLead(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        boolean merchantOfClient = false;
        for (JsonObject area : store.list("auditAreas")) {
            for (JsonElement e : area.getAsJsonArray("merchants")) {
                JsonObject m = e.getAsJsonObject();
                merchantOfClient |= str(m, "merchantId").equals(call.text("merchantId")) && str(m, "clientId").equals(call.text("clientId"));
            }
        }
        if (!merchantOfClient) return Reply.failure("400", "Choose a merchant of the client");
        if (!call.text("mobileNo").matches("\\d{10}")) return Reply.failure("400", "Enter the lead's 10-digit mobile number");
        if (call.text("uploadedimage").isEmpty()) return Reply.failure("400", "Upload the lead's photo first");
        JsonObject lead = new JsonObject();
        lead.addProperty("leadId", "LD" + (500 + store.list("leads").size() + 1));
        lead.addProperty("rider", str(rider, "mobileNo"));
        for (String field : new String[]{"clientId", "merchantId", "leadName", "leadAddress", "mobileNo", "uploadedimage",
                "leadDate", "leadTime", "billNo", "amount", "comment"}) {
            lead.addProperty(field, call.text(field).trim());
        }
        lead.addProperty("leadStatus", "1");
        store.add("leads", lead);
        JsonObject data = new JsonObject();
        data.addProperty("leadId", str(lead, "leadId"));
        data.addProperty("leadStatus", "1");
        data.addProperty("msg", "Lead " + str(lead, "leadId") + " created for " + str(lead, "leadName"));
        return Reply.success(data);
    }

    /** A bill of the client, not yet picked: its order and the amount to collect. */
    static Reply liteBill(Store store, Call call) {
        if (riderOf(store, call) == null) return sessionExpired();
        JsonObject bill = store.find("liteBills", "billNo", call.text("scanData").trim());
        if (bill == null || !str(bill, "clientId").equals(call.text("clientId"))) {
            return Reply.failure("404", "No bill " + call.text("scanData").trim() + " for this client");
        }
        if (!str(bill, "status").isEmpty()) return Reply.failure("409", "Bill " + str(bill, "billNo") + " is already picked");
        JsonObject data = new JsonObject();
        data.addProperty("orderId", str(bill, "orderId"));
        data.addProperty("amountTocollect", str(bill, "amount"));
        return Reply.success(data);
    }

    /** Lite orders picked, delivered or rejected; the reply's data names the order ids refused. */
    static Reply liteOrders(Store store, Call call) {
        JsonObject rider = riderOf(store, call);
        if (rider == null) return sessionExpired();
        StringBuilder refused = new StringBuilder();
        for (JsonElement e : JsonParser.parseString(call.text("orderData")).getAsJsonArray()) {
            JsonObject order = e.getAsJsonObject();
            JsonObject bill = store.find("liteBills", "orderId", str(order, "orderId"));
            String to = str(order, "orderStatus"), now = bill == null ? null : str(bill, "status");
            boolean moves = bill != null && (to.equals("5") ? now.isEmpty() : (to.equals("6") || to.equals("8")) && now.equals("5"));
            if (!moves) {
                refused.append(refused.length() == 0 ? "" : ",").append(str(order, "orderId"));
                continue;
            }
            bill.addProperty("status", to);
            bill.addProperty("rider", str(rider, "mobileNo"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", "success");
        data.addProperty("data", refused.toString());
        data.addProperty("message", refused.length() == 0 ? "Orders updated" : "Not updated: " + refused);
        return Reply.success(data);
    }
}
