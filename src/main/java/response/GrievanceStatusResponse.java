/*
 * Gson model with the status fields response, error and errordesc and a grievanceId; only the
 * first three have getters.
 */
package response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GrievanceStatusResponse {

    @SerializedName("response")
    @Expose
    private String response;

    @SerializedName("error")
    @Expose
    private String error;

    @SerializedName("errordesc")
    @Expose
    private String errorDesc;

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



}
