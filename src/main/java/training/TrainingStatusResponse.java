/*
 * Gson model of a training status reply. Every field, score and result included, arrives as a
 * string. Several keys use lowercase or snake case, so each field's SerializedName gives the exact
 * JSON spelling.
 */
package training;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrainingStatusResponse {
    @SerializedName("response")
    @Expose
    private String response;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getIsIdCreated() {
        return isIdCreated;
    }

    public String getMsg() {
        return msg;
    }

    public String getResponse() {
        return response;
    }

    public String getResult() {
        return result;
    }

    public String getScore() {
        return score;
    }

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errorDesc")
    @Expose
    private String errorDesc;
    /**
     * The key is trainingid in lowercase, unlike the trainingId key read by QuestionsResponse.
     */
    @SerializedName("trainingid")
    @Expose
    private String trainingId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Read from the snake case key skill_id.
     */
    @SerializedName("skill_id")
    @Expose
    private String skillId;
    @SerializedName("isIdCreated")
    @Expose
    private String isIdCreated;

    /**
     * The score is text, so callers must parse it before any arithmetic.
     */
    @SerializedName("score")
    @Expose
    private String score;

    @SerializedName("result")
    @Expose
    private String result;

}
