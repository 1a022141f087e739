/*
 * Gson model of a list of training modules under the data key, with response, error and errorDesc
 * strings beside it.
 */
package training;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainingModulesResponse {
    @SerializedName("response")
    @Expose
    private String response;

    @SerializedName("error")
    @Expose
    private String error;

    public List<TrainingModule> getData() {
        return data;
    }

    /**
     * Null when data is missing from the reply.
     */
    @SerializedName("data")
    @Expose
    private List<TrainingModule> data = null;

    @SerializedName("errorDesc")
    @Expose
    private String errorDesc;


    public String getResponse() {
        return response;
    }

}
