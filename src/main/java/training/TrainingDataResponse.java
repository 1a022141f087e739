/*
 * Gson model of a training data reply: response, error and errorDesc strings plus the TrainingData
 * list.
 */
package training;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainingDataResponse {

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getResponse() {
        return response;
    }

    public List<TrainingData> getTrainingData() {
        return trainingData;
    }

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errorDesc")
    @Expose
    private String errorDesc;
    /**
     * Stays null, not empty, when the reply has no trainingData key, so check it before iterating.
     */
    @SerializedName("trainingData")
    @Expose
    private List<TrainingData> trainingData = null;

}
