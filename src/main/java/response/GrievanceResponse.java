/*
 * Gson model holding the status fields response, error and errordesc and a grievanceId, each read
 * as a string.
 */
package response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GrievanceResponse {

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
     * Stays null when the reply carries no grievanceId key.
     */
    @SerializedName("grievanceId")
    @Expose
    private String grievanceId;


    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getResponse() {
        return response;
    }

    public String getGrievanceId() {
        return grievanceId;
    }
}
