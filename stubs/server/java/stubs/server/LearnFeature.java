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
 * (the rider's opening text, then each reply in order) and the rider's replies to it; the
 * trainings of the seed (trainingCourses) with the rider's status in each, their questions without
 * the right answers, and a submitted quiz scored against them (percent right, passed at passMark);
 * the survey a rider has yet to answer (surveys) and the answers sent, kept in surveyAnswers.
 */
final class LearnFeature {

    /** GrievanceConstants: who wrote a message (1 the company, 2 the rider) and its kind (1 text). */
    private static final String SOURCE_RIDER = "2";
    private static final String TYPE_TEXT = "1";

    private LearnFeature() {
    }

    static void register(Router router, Store store) {
        router.onCall("getGrievanceDetail", call -> grievanceDetail(store, call));
        router.onCall("ReplyGrievance", call -> replyGrievance(store, call));
        router.onCall("getTrainingData", call -> trainings(store, call));
        router.onCall("getQuestionData", call -> questions(store, call));
        router.onCall("submitTraining", call -> submitTraining(store, call));
        router.onCall("GetSurveyData", call -> survey(store, call));
        router.onCall("SubmitSurvey", call -> submitSurvey(store, call));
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
            row.addProperty("questionCount", String.valueOf(t.getAsJsonArray("questions").size()));
            row.addProperty("status", passed(store, rider, str(t, "t_Id")) ? "1" : "0");
            row.addProperty("statusname", passed(store, rider, str(t, "t_Id")) ? "Completed" : "Not Completed");
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("trainingData", list);
        return Reply.success(data);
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
}
