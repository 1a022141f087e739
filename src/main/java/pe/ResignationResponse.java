/*
 * Gson model of the resignation status reply: the request outcome and error text, resignation and
 * approval flags, the acknowledgement and general text, grievance details, and lists of leave
 * entries and resignation reasons. Every field is read-only and is filled by Gson from the keys
 * named in the annotations.
 */
package pe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResignationResponse {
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
     * Kept as a String rather than a boolean, so whatever text the server sends is stored as it
     * is.
     */
    @SerializedName("isResigned")
    @Expose
    private String isResigned;

    @SerializedName("resignationAck")
    @Expose
    private String resignationAck;


    @SerializedName("generalResigText")
    @Expose
    private String generalResigText;

    /**
     * These two keys start with a capital letter, unlike the others here.
     */
    @SerializedName("GrievanceId")
    @Expose
    private String grievanceId;

    @SerializedName("GrievanceStatus")
    @Expose
    private String grievanceStatus;

    @SerializedName("isResignationApproved")
    @Expose
    private String isResignationApproved;

    /**
     * Stays null, not empty, when the reply has no dataLeaves key; the same holds for
     * resignReasons.
     */
    @SerializedName("dataLeaves")
    @Expose
    private List<LeaveStatusResponse> dataLeaves = null;

    @SerializedName("resignReasons")
    @Expose
    private List<ResignReason> resignReasons = null;

    public List<LeaveStatusResponse> getDataLeaves() {
        return dataLeaves;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getGeneralResigText() {
        return generalResigText;
    }

    public String getGrievanceId() {
        return grievanceId;
    }

    public String getGrievanceStatus() {
        return grievanceStatus;
    }

    public String getIsResignationApproved() {
        return isResignationApproved;
    }

    public String getIsResigned() {
        return isResigned;
    }

    public List<ResignReason> getResignReasons() {
        return resignReasons;
    }

    public String getResignationAck() {
        return resignationAck;
    }

    public String getResponse() {
        return response;
    }
}
