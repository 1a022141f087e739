/*
 * Decodes a full survey from JSON through Gson. It holds the status fields, the survey id, title,
 * description and skippable flag, and the list of SurveyQuestion entries, each nesting its
 * SurveyAnswer and SubAnswer lists. Only the status fields and the question list have getters.
 */
package app.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SurveyDetailResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("surveyId")
    @Expose
    private String surveyId;
    @SerializedName("surveyTitle")
    @Expose
    private String surveyTitle;
    @SerializedName("surveyDesc")
    @Expose
    private String surveyDesc;
    @SerializedName("isSkippable")
    @Expose
    private String isSkippable;
    /**
     * Null when the key is absent, otherwise in the same order as the JSON array.
     */
    @SerializedName("questionData")
    @Expose
    private List<SurveyQuestion> questionData = null;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public List<SurveyQuestion> getQuestionData() {
        return questionData;
    }

    public String getResponse() {
        return response;
    }
}
