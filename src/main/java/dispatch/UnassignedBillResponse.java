/*
 * Gson model of a reply carrying bill numbers as plain strings under unassignedBillNo. Status
 * comes in response, error and errordesc. The list is null when its key is missing.
 */
package dispatch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnassignedBillResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("unassignedBillNo")
    @Expose
    private List<String> unassignedBillNo = null;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getResponse() {
        return response;
    }

    public List<String> getUnassignedBillNo() {
        return unassignedBillNo;
    }
}
