/*
 * Gson model of a questions reply: response and error strings plus the list of QuestionItem
 * entries under questionData.
 */
package training;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionsResponse {

    public List<QuestionItem> getQuestionData() {
        return questionData;
    }

    @SerializedName("questionData")
    @Expose
    private List<QuestionItem> questionData = null;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * The key is errorDesc with a capital D; Gson matches keys by exact case, so errordesc would
     * not fill it.
     */
    @SerializedName("errorDesc")
    @Expose
    private String errorDesc;
    @SerializedName("trainingId")
    @Expose
    private String trainingId;

    public String getResponse() {
        return response;
    }

}
