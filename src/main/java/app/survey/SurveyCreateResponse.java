/*
 * Holds the reply to creating a survey, decoded by Gson. It contains the response and error status
 * strings, the error description, the new survey's id and a message.
 */
package app.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyCreateResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    /**
     * Kept as a String and left null when the reply omits this key.
     */
    @SerializedName("surveyId")
    @Expose
    private String surveyId;
    @SerializedName("msg")
    @Expose
    private String msg;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getResponse() {
        return response;
    }

    public String getSurveyId() {
        return surveyId;
    }
}
