package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the apply-resignation reply (ResignationMainActivity): the outcome ("success"), the
 * grievance the resignation opened (its chat link), the text to show, and on failure the error
 * code and its description. Keys as the cancel-resignation reply (pe.CancelResignationResponse).
 */
public class ApplyResignationResponse {
    @SerializedName("response")
    @Expose
    private String status;
    @SerializedName("error")
    @Expose
    private String errorCode;
    @SerializedName("errordesc")
    @Expose
    private String error;
    @SerializedName("grievanceId")
    @Expose
    private String grievanceId;
    @SerializedName("applyResignationDesc")
    @Expose
    private String desc;

    public String getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /** The error's description, shown to the rider. */
    public String getError() {
        return error;
    }

    public String getGrievanceId() {
        return grievanceId;
    }

    public String getDesc() {
        return desc;
    }
}
