/*
 * Gson model of a reply with the status fields response, error and errordesc and a list of
 * GrievanceItem2 objects under the key list.
 */
package response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import model.GrievanceItem2;

public class TrainingListResponse {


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
     * Stays null, not empty, when the reply has no list key.
     */
    @SerializedName("list")
    @Expose
    private List<GrievanceItem2> list = null;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public List<GrievanceItem2> getList() {
        return list;
    }

    public String getResponse() {
        return response;
    }

}
