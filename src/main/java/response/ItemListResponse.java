/*
 * Gson model of a reply with the status fields response, error and errordesc and a list of
 * GrievanceType objects under the key list.
 */
package response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import model.GrievanceType;

public class ItemListResponse {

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
    private List<GrievanceType> list = null;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public List<GrievanceType> getList() {
        return list;
    }

    public String getResponse() {
        return response;
    }

}
